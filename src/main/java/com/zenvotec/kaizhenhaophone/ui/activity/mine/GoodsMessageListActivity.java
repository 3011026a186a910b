/*
 * Lists the goods messages that were sent to the stored user, and opens GoodsDetailActivity for a
 * tapped row. Each onResume requests the list again for the uid. On success the adapter's contents
 * are replaced, and on failure a toast is shown and the current rows stay. The response handler
 * uses the adapter that initUI creates, so initUI must run before any response arrives. Each row
 * shows the load and unload addresses, a badge chosen by state, the load date and a time cut to 16
 * characters.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.GoodsListBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsMessageListActivity extends BaseActivity {
    /**
     * Set and cleared by GoodsMessageListActivity_ViewBinding.
     */
    RecyclerView mRcyMessageList;

    /**
     * The adapter keeps the list it was given at construction. Reassigning this field later does
     * not change what is shown; only replaceData does.
     */
    private ArrayList<GoodsListBean> messageList = new ArrayList<>();
    private MessageListAdapter messageListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_message_list;
    }

    @Override
    protected String getHeaderTitle() {
        return "货源消息";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        messageList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the field is reset. The rows already on screen stay until a successful response
        // replaces them.
        messageList = new ArrayList<>();
        getMessageListY();
    }

    @Override
    protected void initUI() {
        messageListAdapter = new MessageListAdapter(R.layout.item_goods_message_list, messageList);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0, CommonUtil.dip2px(20), CommonUtil.dip2px(20));
        mRcyMessageList.addItemDecoration(itemDecoration);
        mRcyMessageList.setLayoutManager(new LinearLayoutManager(this));
        mRcyMessageList.setAdapter(messageListAdapter);
        // The empty layout appears whenever the adapter's data is empty, which includes the time
        // before the first response.
        messageListAdapter.setEmptyView(R.layout.view_data_empty, mRcyMessageList);
    }

    /**
     * 司机接收货源的消息列表
     */
    private void getMessageListY() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getGoodsListK(map), new BaseObserver<BaseBean<List<GoodsListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<GoodsListBean>> info) {
                // A null response or null data leaves the current rows and the field as they are.
                if (info != null) {
                    if (info.data != null) {
                        List<GoodsListBean> data = info.data;
                        // This cast holds only when the deserialized list is an ArrayList.
                        messageList = (ArrayList<GoodsListBean>) data;
                        messageListAdapter.replaceData(messageList);
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType type) {
                showToast(msg);
            }
        });
    }

    class MessageListAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
        public MessageListAdapter(int layoutResId, List<GoodsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsListBean item) {
            helper.setText(R.id.tv_start_addr, item.getLoadAddr());
            helper.setText(R.id.tv_end_addr, item.getUnloadAddr());
            TextView tv_new = helper.getView(R.id.tv_new);
            TextView tv_sx = helper.getView(R.id.tv_sx);
            // Every branch sets both badges because row views are reused. A reused view would
            // otherwise keep the previous item's badge; for example, state 3 hides both.
            if (item.getState() == 1) {
                // 新的
                tv_new.setVisibility(View.VISIBLE);
                tv_sx.setVisibility(View.GONE);
            } else if (item.getState() == 2) {
                // 失效
                tv_sx.setVisibility(View.VISIBLE);
                tv_new.setVisibility(View.GONE);
            } else {
                tv_sx.setVisibility(View.GONE);
                tv_new.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_up_time, item.getLoadDate() + "装货");
            String time = item.getTime();
            // 只保留前16个字符（精确到分钟）
            if (time != null) {
                // A 19-character value such as a date with seconds loses its last 3 characters. A
                // null time passes through to setText unchanged.
                if (time.length() > 16) {
                    time = time.substring(0, 16);
                }
            }
            helper.setText(R.id.tv_time, time);

            // The listener is set on every bind, so it replaces the one a reused view had and
            // captures the current item.
            helper.getView(R.id.ly_message).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    Intent intent = new Intent();
                    // The detail screen is started with goodsID as its only extra.
                    intent.putExtra("goodsID", item.getGoodsID());
                    intent.setClass(GoodsMessageListActivity.this, GoodsDetailActivity.class);
                    startActivity(intent);
                }
            });

        }
    }
}

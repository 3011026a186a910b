/*
 * Lists the current user's messages of one type, chosen by the QueryMessageType extra, under a
 * matching title. Each tapped row is reported as read to the server. Then, depending on the type,
 * the screen opens the purchase, waybill, web, coupon or lucky-draw screen and reloads the list.
 * The back button closes this screen, or, when the screen was opened from a notification, finishes
 * all activities and starts MainActivity. queryType is read once in initData and is then used by
 * the title, the request and the click routing.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MessageListBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.MainActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule.LuckDrawActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.pay.PurchasePackageActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.waybill.WaybillActivity;
import com.zenvotec.kaizhenhaophone.util.ActivityManagerUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity {

    /**
     * Both views are set by MessageListActivity_ViewBinding.
     */
    RecyclerView mRcyMessageList;
    TextView titleContentText;

    private MessageListAdapter messageListAdapter;

    private ArrayList<MessageListBean> messageList = new ArrayList<>();
    /**
     * Message type used for the request, the title and the click routing; it is 0 when no extras
     * were passed.
     */
    private int queryType;
    /**
     * True when the screen was opened from a notification, which changes what the back button
     * does.
     */
    private boolean fromNotifyMessageOpened;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        messageList = new ArrayList<>();
        queryType = 0;
        // getInt returns 0 when the key is absent, so a bundle without QueryMessageType behaves
        // like no bundle.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            queryType = bundle.getInt("QueryMessageType");
            fromNotifyMessageOpened = bundle.getBoolean("fromNotifyMessageOpened", false);
        }
        getMessageListY();
    }


    @Override
    protected void initUI() {
        messageListAdapter = new MessageListAdapter(R.layout.item_message_list, messageList);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, 0, CommonUtil.dip2px(20.0F), CommonUtil.dip2px(20.0F));
        mRcyMessageList.addItemDecoration(spacesItemDecoration);
        mRcyMessageList.setLayoutManager(new LinearLayoutManager(this));
        mRcyMessageList.setAdapter(messageListAdapter);
        messageListAdapter.setEmptyView(R.layout.view_data_empty, mRcyMessageList);
        String title;
        // Types 5 to 9, 2, 11 and 12 get their own title. Any other value, including 0 and 13,
        // shows the generic list title.
        if (queryType == 5) {
            title = "长时间怠速提醒";
        } else if (queryType == 6) {
            title = "长时间连续行驶提醒";
        } else if (queryType == 7) {
            title = "续费提醒";
        } else if (queryType == 8) {
            title = "系统公告";
        } else if (queryType == 9) {
            title = "有人加您为好友";
        } else if (queryType == 2) {
            title = "新运单消息";
        } else if (queryType == 11) {
            title = "营销活动提醒";
        } else if (queryType == 12) {
            title = "优惠券提醒";
        } else {
            title = "消息列表";
        }

        titleContentText.setText(title);

    }

    /**
     * Called by the binding when button_left is clicked.
     */
    public void onViewClicked() {
        if (fromNotifyMessageOpened) {
            // Clears the activity stack and brings up MainActivity, instead of returning to
            // whatever screen was below.
            ActivityManagerUtil.finishAll();
            startActivity(MainActivity.class);
        } else {
            finish();
        }
    }


    /*
    列表展示
     */
    private void getMessageListY() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        // Same endpoint as the road-share list, filtered by queryType.
        params.put("msgType", queryType);
        addDisposable(ApiManager.getApiService().getMessageListK(params), new BaseObserver<BaseBean<List<MessageListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<MessageListBean>> listBaseBean) {
                if (listBaseBean != null && listBaseBean.data != null) {
                    List<MessageListBean> data = listBaseBean.data;
                    // The list is replaced only when data is present. On failure a toast is shown
                    // and the old rows stay.
                    messageList = (ArrayList<MessageListBean>) data;
                    messageListAdapter.replaceData(messageList);
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showToast(msg);
            }
        });
    }

    class MessageListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

        public MessageListAdapter(int layoutResId, List<MessageListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MessageListBean item) {
            TextView tv_unread = helper.getView(R.id.tv_unread);
            if (item.getIsRead() == 1) {
                tv_unread.setVisibility(View.GONE);
            } else {
                tv_unread.setVisibility(View.VISIBLE);
            }

            helper.setText(R.id.tv_content, item.getMsgContent());
            helper.setText(R.id.tv_time, item.getMsgTime());

            LinearLayout ly_message = helper.getView(R.id.ly_message);
            // Each bind installs a new listener that captures this row's item.
            // DebouncingOnClickListener drops rapid repeated taps.
            ly_message.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View v) {
                    // Every tap, on a read or an unread message, calls readMessageK. Navigation
                    // happens only after the server answers with success.
                    Map<String, Object> param = new HashMap<>();
                    param.put("uid", AppSpUtil.getUid());
                    param.put("msgID", item.getMsgID());
                    addDisposable(ApiManager.getApiService().readMessageK(param), new BaseObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            showComplete();
                            // These are separate ifs, but queryType holds a single value, so at
                            // most one screen opens. Types without a branch only reload the list.
                            if (queryType == 7) {
                                //续费提醒跳转套餐购买界面
                                Intent intent = new Intent();
                                // Passes pay type 14 to PurchasePackageActivity.
                                intent.putExtra("BUNDLE_PAY_TYPE", 14);
                                startActivity(PurchasePackageActivity.class, intent);
                            }
                            if (queryType == 2) {
                                startActivity(WaybillActivity.class);

                            }
                            if (queryType == 11) {
                                // Example: if the URL starts at index 10, substring(10) is the URL
                                // opened in WebViewActivity. Content with no URL, or with one at
                                // index 0, opens nothing.
                                int i = CommonUtil.isNullString(item.getMsgContent()).indexOf("http");
                                if (i > 0) {
                                    String s = CommonUtil.isNullString(item.getMsgContent()).substring(i);
                                    Intent intent = new Intent();
                                    intent.putExtra("weburl", s);
                                    intent.putExtra("rightButtonType", 1);
                                    startActivity(WebViewActivity.class, intent);
                                }

                            }
                            if (queryType == 12) {
                                startActivity(MyCouponActivity.class);
                            }
                            if (queryType == 13) {
                                // Reports the click with code 13 before opening the lucky draw.
                                trackClick(13);
                                startActivity(LuckDrawActivity.class);
                            }
                            // Reloads the list so the badge reflects the read state now stored on
                            // the server.
                            getMessageListY();
                        }

                        @Override
                        public void onFailure(String msg, ErrorType errorType) {
                            showComplete();
                            // On failure nothing opens and the list is not reloaded.
                            showToast(msg);
                        }
                    });


                }
            });


        }
    }
}

/*
 * Shows the signed-in user's avatar, name, total count and carbon money, plus a paged list of
 * exchange records fetched from the server. initUI sets up the outer adapter over a shared list,
 * fills in the user header, and requests the first page. Each successful response appends items
 * through the adapter. Pull-to-refresh is off, and load-more asks for the next page starting at
 * the current item count. Each outer row splits a comma-separated string into three number images.
 * It also builds a nested list whose rows split their own strings into three images, a result and
 * a prize.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.zhouzhoule;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.ExchangeLisBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 我的奖金， 兑换列表
 */
public class MyLuckyActivity extends BaseActivity {

    /**
     * The view fields below are left package-visible because MyLuckyActivity_ViewBinding assigns
     * them directly. They are null until binding has run.
     */
    RecyclerView rcyExchangeInfoList;
    SmartRefreshLayout refreshLayout;

    TextView tvTotalCount;
    TextView tvToytalCarbinMoney;
    TextView tvName;
    ImageView headIv;

    /**
     * This list instance is handed to the outer adapter in initUI, and rows are added to it only
     * through addData.
     */
    private List<ExchangeLisBean.ExchangeInfo> exchangeInfoList=new ArrayList<>();
    private ExchangeInfoListAdapter exchangeInfoListAdapter;
    /**
     * Holds the most recent page response. It is replaced on each successful load.
     */
    private ExchangeLisBean exchangeLisAck;
    /**
     * This is the server offset of the next page to request. It is 0 for the first page and is
     * reset from the adapter's size before each load-more.
     */
    private int startIndex=0;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_lucky;
    }

    @Override
    protected String getHeaderTitle() {
        return "我的奖金";
    }

    /**
     * The adapter must be attached before getExchangeListK runs, because the response callback
     * appends to it.
     */
    @Override
    protected void initUI() {
        exchangeInfoListAdapter = new ExchangeInfoListAdapter(R.layout.item_lucky_exchangeinfolist_rank, exchangeInfoList);
        rcyExchangeInfoList.setLayoutManager(new LinearLayoutManager(this));
        rcyExchangeInfoList.addItemDecoration(new SpacesItemDecoration(0,0,0, 10));
        rcyExchangeInfoList.setAdapter(exchangeInfoListAdapter);
        exchangeInfoListAdapter.notifyDataSetChanged();
        // The empty view is shown while the list has no rows. This covers both the first load and
        // a failed first request.
        exchangeInfoListAdapter.setEmptyView(R.layout.view_data_empty, rcyExchangeInfoList);

        // The saved user JSON may be missing or lack a profile. In that case the avatar is left as
        // the layout's default.
        UserInfo mUserInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(),UserInfo.class);
        if( null != mUserInfo && !TextUtils.isEmpty(mUserInfo.getProfile()) ){
            ImageLoader.LoadCircleImageForMine(MyLuckyActivity.this, mUserInfo.getProfile(), headIv);
        }
        tvName.setText(AppSpUtil.getUserName());

        getExchangeListK();
        // This records a usage event with code 18.
        trackClick(18);
    }

    //获取兑换列表
    private void getExchangeListK() {
        showLoading();

        // The request asks for at most 10 records starting at startIndex. For example, start=20
        // with length=10 asks for the third page.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid",AppSpUtil.getUid());
        map.put("start", startIndex);
        map.put("length",10);
        addDisposable(ApiManager.getApiService().getExchangeListK(map), new BaseObserver<BaseBean<ExchangeLisBean>>() {
            @Override
            public void onSuccess(BaseBean<ExchangeLisBean> bean) {
                showComplete();
                // rc==1 is the only result treated as success. Any other code, or a missing data
                // field, shows the server's error message.
                if(bean.rc==1&&bean.data!=null){
                    exchangeLisAck = bean.data;

                    tvTotalCount.setText(exchangeLisAck.getTotalCount()+"");
                    tvToytalCarbinMoney.setText(exchangeLisAck.getToytalCarbinMoney());

                    // A short page means the server has nothing further. For example, 7 records is
                    // fewer than 10, so load-more is switched off. A full page of exactly 10
                    // leaves it on, and one more request follows.
                    if(exchangeLisAck.getExchangeInfoList().size()<10){
                        refreshLayout.setNoMoreData(true);
                    }
                    exchangeInfoListAdapter.addData(exchangeLisAck.getExchangeInfoList());
                }else {
                    // Marking no more data here stops load-more from requesting again after a
                    // server-side error.
                    refreshLayout.setNoMoreData(true);
                    showToast(bean.errMsg);
                }
                // This ends the load-more spinner on both success paths.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {
                showComplete();
                showToast(message);
                // After a network or parse failure, load-more is disabled for the rest of this
                // screen's life.
                refreshLayout.setNoMoreData(true);
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only appending is supported. Refresh is disabled because reloading would need the list
        // cleared and startIndex reset to 0.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The offset is taken from the adapter's current size. For example, after two full
                // pages the size is 20, so the next request uses start=20.
                startIndex = exchangeInfoListAdapter.getData().size();
                getExchangeListK();
            }
        });
    }


    /**
     * 显示 圆形图
     */
    private void LoadCircleImage(Context mContext,String imageurl,ImageView imageView,int imgdefid) {
        // The image path is relative and is prefixed with the stored server address. imgdefid is
        // the placeholder shown until the image loads, or if it fails.
        ImageLoader.LoadCircleImageWithDefaultImg(mContext, AppSpUtil.getServerAddress() + imageurl, imageView, imgdefid);
    }
    /**
     *  兑换明细
     */
    class ExchangeInfoListAdapter extends BaseQuickAdapter<ExchangeLisBean.ExchangeInfo, BaseViewHolder> {

        public ExchangeInfoListAdapter(int layoutResId, List<ExchangeLisBean.ExchangeInfo> data){
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, ExchangeLisBean.ExchangeInfo item) {
            holder.setText(R.id.tv_name,item.getName());
            holder.setText(R.id.Tv_time,item.getStartTime()+"~"+item.getEndTime());

            String [] strArrayLuckyNumberUrl;

            // Exactly three comma-separated parts are expected. For example, "a,b,c" fills all
            // three images, while "a,b" or a null result falls back to placeholders. The third
            // image uses a different placeholder from the first two.
            strArrayLuckyNumberUrl = CommonUtil.stringToArray(item.getLuckyNumberUrl(),",");
            if(strArrayLuckyNumberUrl!=null&&strArrayLuckyNumberUrl.length==3){
                LoadCircleImage(MyLuckyActivity.this,strArrayLuckyNumberUrl[0],holder.getView(R.id.iv_firstnum),R.mipmap.unknowncode1);
                LoadCircleImage(MyLuckyActivity.this,strArrayLuckyNumberUrl[1],holder.getView(R.id.iv_secondnum),R.mipmap.unknowncode1);
                LoadCircleImage(MyLuckyActivity.this,strArrayLuckyNumberUrl[2],holder.getView(R.id.iv_third_num),R.mipmap.unknowncode2);
            }else {
                LoadCircleImage(MyLuckyActivity.this,"",holder.getView(R.id.iv_firstnum),R.mipmap.unknowncode1);
                LoadCircleImage(MyLuckyActivity.this,"",holder.getView(R.id.iv_secondnum),R.mipmap.unknowncode1);
                LoadCircleImage(MyLuckyActivity.this,"",holder.getView(R.id.iv_third_num),R.mipmap.unknowncode2);
            }

            //循环列表
            RecyclerView rlvChild = holder.getView(R.id.rlv_child);
            //设置Adapter
            List<ExchangeLisBean.ExchangeInfo.ExchangeItem> exchangeInfo=item.getExchangeInfo();
            // Only the getMyLuckyInfo string of each item is kept. Each string is parsed again by
            // the child adapter.
            if( exchangeInfo!=null&&exchangeInfo.size()>0){
                List<String> myLuckyList=new ArrayList<>();
                for(int i=0;i<exchangeInfo.size();i++){
                    myLuckyList.add(exchangeInfo.get(i).getMyLuckyInfo());
                }
                rlvChild.setVisibility(View.VISIBLE);
                // A new child adapter is created on every bind, so a recycled row never shows the
                // previous record's lines.
                ExchangeInfoAdapter exchangeInfoAdapter = new ExchangeInfoAdapter(R.layout.item_lucky_exchangeinfolist_rank_chrild, myLuckyList);
                rlvChild.setLayoutManager(new LinearLayoutManager(mContext));
                rlvChild.setAdapter(exchangeInfoAdapter);
                // A tag on the child RecyclerView records that the spacing decoration has been
                // added. Without this check, every rebind of a recycled row would stack another
                // 10-unit gap.
                if (rlvChild.getTag(R.id.rlv_child) == null) {
                    rlvChild.addItemDecoration(new SpacesItemDecoration(0,0,0, 10));
                    rlvChild.setTag(R.id.rlv_child, Boolean.TRUE);
                }
                exchangeInfoAdapter.notifyDataSetChanged();
            }else {
                // The child list is hidden when the record has no items or a null item list.
                rlvChild.setVisibility(View.GONE);
            }
        }


        /**
         * 中奖信息
         */
        class ExchangeInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

            public ExchangeInfoAdapter(int layoutResId, List<String> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, String item) {

                // 按位置轮换显示不同序号图片
                int k = helper.getAdapterPosition() % 4;
                int [] bgRes= new int []{R.mipmap.sing1,R.mipmap.sing2, R.mipmap.sing3, R.mipmap.sing4};
                helper.setImageResource(R.id.iv_index,bgRes[k]);

                //分割 中奖号码
                String [] strArrayprize;
                // Five comma-separated fields are expected: three image paths, then the result
                // text, then the prize text. Any other count shows only the placeholder images.
                strArrayprize = CommonUtil.stringToArray(item,",");
                if(strArrayprize != null && strArrayprize.length == 5 ){
                    //幸运号码
                    LoadCircleImage(MyLuckyActivity.this,strArrayprize[0],helper.getView(R.id.iv_firstnum),R.mipmap.unknowncode1);
                    LoadCircleImage(MyLuckyActivity.this,strArrayprize[1],helper.getView(R.id.iv_secondnum),R.mipmap.unknowncode1);
                    LoadCircleImage(MyLuckyActivity.this,strArrayprize[2],helper.getView(R.id.iv_third_num),R.mipmap.unknowncode1);

                    //结果
                    helper.setText(R.id.tv_awardresults,strArrayprize[3]);

                    //奖金
                    helper.setText(R.id.tv_awardmoney,strArrayprize[4]);
                }else {
                    //幸运号码
                    LoadCircleImage(MyLuckyActivity.this,"",helper.getView(R.id.iv_firstnum),R.mipmap.unknowncode1);
                    LoadCircleImage(MyLuckyActivity.this,"",helper.getView(R.id.iv_secondnum),R.mipmap.unknowncode1);
                    LoadCircleImage(MyLuckyActivity.this,"",helper.getView(R.id.iv_third_num),R.mipmap.unknowncode1);
                }
            }
        }
    }


}

/*
 * Shows one ranking list. At the top is a header with the current user's rank, value and like
 * state, taken from the intent. Below it is a list of users' entries fetched from the server ten
 * at a time. A like can be toggled from the header or from any row. The screen changes at once,
 * the new state is sent to the server, and if the request fails revertLike rolls back that same
 * toggle. The header and the user's own row in the list are kept in step through the
 * updateMyselfItem flag, which the adapter clears while binding that row.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.zenvotec.kaizhenhaophone.bean.LoadShareRankingBean;
import com.zenvotec.kaizhenhaophone.bean.MyLoadShareRankingBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshMyLoadShareRankEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoadShareRankActivity extends BaseActivity {

    TextView tvRank;
    ImageView ivHead;
    TextView tvUserName;
    TextView tvRankValue;
    ImageView ivIsLike;
    TextView tvLikeNum;
    RecyclerView rcyRank;
    SmartRefreshLayout refreshLayout;

    /**
     * Header data from the intent, or an empty bean when none was passed; its typeId goes with
     * every ranking and like request.
     */
    private MyLoadShareRankingBean myLoadShareRankingBean;
    private UserInfo userInfo;

    private List<LoadShareRankingBean> loadShareRankingBeans = new ArrayList<>();
    private RankAdapter rankAdapter;
    /**
     * Adapter position whose like icon should animate on its next bind; -1 means none, and convert
     * resets it after one use.
     */
    private int selectPosition = -1;

    /**
     * Chooses in both callbacks whether a response replaces the list and ends a refresh, or
     * appends and ends a load-more.
     */
    private boolean isRefresh = false;
    /**
     * Offset sent as start; load-more sets it to the number of rows already held.
     */
    private int startIndex = 0;
    /**
     * Set when the header like is toggled while the current user's row is loaded. The adapter
     * consumes it on the first bind of that row and flips that row to match.
     */
    private boolean updateMyselfItem = false;

    @Override
    protected void initData(Bundle savedInstanceState) {

        userInfo = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        myLoadShareRankingBean = (MyLoadShareRankingBean)getIntent().getSerializableExtra("myLoadShareRankingBean");

        // When no bean was passed, the header stays unfilled and no ranking is fetched, so the
        // list shows its empty view.
        if (myLoadShareRankingBean == null)
            myLoadShareRankingBean = new MyLoadShareRankingBean();
        else{

            // A rank index of 0 means no ranking yet; any other index is framed, so 3 shows as
            // 第3名.
            if (myLoadShareRankingBean.getRangkingIndex() == 0){
                tvRank.setText("暂无排名");
            }else{
                tvRank.setText("第"+myLoadShareRankingBean.getRangkingIndex()+"名");
            }

            if (userInfo != null){
                if (CommonUtil.isNullString(userInfo.getProfile()).length() > 0){
                    ImageLoader.LoadCircleImageForMine(this, userInfo.getProfile(),ivHead);
                }
                tvUserName.setText(CommonUtil.isNullString(userInfo.getNickName()));
            }

            tvRankValue.setText(CommonUtil.isNullString(myLoadShareRankingBean.getTypeValue()));

            if (myLoadShareRankingBean.getIsLike() == 1){
                ivIsLike.setImageResource(R.mipmap.icon_zan_select);
            }else{
                ivIsLike.setImageResource(R.mipmap.icon_zan_normal);
            }
            // Joining with an empty string makes setText take a CharSequence; a bare int would be
            // read as a string resource id.
            tvLikeNum.setText(""+myLoadShareRankingBean.getLikeNum());

            getLoadShareRanking();
        }

    }

    @Override
    protected void initUI() {

        rankAdapter = new RankAdapter(R.layout.item_load_share_rank, loadShareRankingBeans);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        rcyRank.addItemDecoration(dividerItemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyRank.setLayoutManager(linearLayoutManager);
        rcyRank.setAdapter(rankAdapter);
        // The adapter shows this layout while its data list is empty.
        rankAdapter.setEmptyView(R.layout.view_data_empty, rcyRank);

        // Pull-to-refresh is off; only load-more at the bottom fetches further pages.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_load_share_rank;
    }

    @Override
    protected String getHeaderTitle() {
        return CommonUtil.isNullString(myLoadShareRankingBean.getTypeName());
    }

    @Override
    protected void setListener() {
        super.setListener();

        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's like area reacts; convert registers it with addOnClickListener.
                if (view.getId() == R.id.lly_zan){

                    // Tells convert to play the like animation once when this row is next bound.
                    selectPosition = position;
                    LoadShareRankingBean loadShareRankingBean = loadShareRankingBeans.get(position);
                    // Toggles before the server answers: isLike 0 with likeNum 4 becomes isLike 1
                    // with likeNum 5, and revertLike undoes it if the request fails.
                    loadShareRankingBean.setIsLike(loadShareRankingBean.getIsLike() > 0 ? 0 : 1);
                    if (loadShareRankingBean.getIsLike() == 1){
                        loadShareRankingBean.setLikeNum(loadShareRankingBean.getLikeNum()+1);
                    }else{
                        loadShareRankingBean.setLikeNum(loadShareRankingBean.getLikeNum()-1);
                    }
                    rankAdapter.notifyDataSetChanged();

                    likeLoadShare(loadShareRankingBean.getUserId(), loadShareRankingBean.getIsLike());

                    // The liked entry is the current user's own: keep the header in step
                    if (loadShareRankingBean.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())){

                        // The row was already toggled above, so the header is toggled directly
                        // instead of through updateMyselfItem, which would flip the row a second
                        // time.
                        Animation shake = AnimationUtils.loadAnimation(LoadShareRankActivity.this, R.anim.zanscaleanimation);
                        ivIsLike.startAnimation(shake);

                        myLoadShareRankingBean.setIsLike(myLoadShareRankingBean.getIsLike() > 0 ? 0 : 1);
                        if (myLoadShareRankingBean.getIsLike() == 1){
                            ivIsLike.setImageResource(R.mipmap.icon_zan_select);
                            myLoadShareRankingBean.setLikeNum(myLoadShareRankingBean.getLikeNum()+1);
                        }else{
                            ivIsLike.setImageResource(R.mipmap.icon_zan_normal);
                            myLoadShareRankingBean.setLikeNum(myLoadShareRankingBean.getLikeNum()-1);
                        }
                        tvLikeNum.setText(""+myLoadShareRankingBean.getLikeNum());
                    }
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The next page starts after the rows already held: with 10 loaded, start is 10.
                startIndex = rankAdapter.getData().size();
                getLoadShareRanking();
            }
        });

    }

    /**
     * Toggles the header like, then lets the list's own row follow through updateMyselfItem. The
     * flag is only set when that row is already loaded, and stays set until the row is bound.
     */
    public void onViewClicked() {

        if (myLoadShareRankingBean != null){

            // Same header toggle as the own-row branch of the item click, e.g. isLike 1 with
            // likeNum 7 becomes 0 with 6.
            Animation shake = AnimationUtils.loadAnimation(LoadShareRankActivity.this, R.anim.zanscaleanimation);
            ivIsLike.startAnimation(shake);

            myLoadShareRankingBean.setIsLike(myLoadShareRankingBean.getIsLike() > 0 ? 0 : 1);
            if (myLoadShareRankingBean.getIsLike() == 1){
                ivIsLike.setImageResource(R.mipmap.icon_zan_select);
                myLoadShareRankingBean.setLikeNum(myLoadShareRankingBean.getLikeNum()+1);
            }else{
                ivIsLike.setImageResource(R.mipmap.icon_zan_normal);
                myLoadShareRankingBean.setLikeNum(myLoadShareRankingBean.getLikeNum()-1);
            }
            tvLikeNum.setText(""+myLoadShareRankingBean.getLikeNum());

            // Let the adapter toggle the current user's row on its next bind
            updateMyselfItem = false;
            // The uid string is turned into an int for each comparison; the flag ends up true only
            // if the user's row is among the loaded rows.
            for (LoadShareRankingBean bean : loadShareRankingBeans){
                if (bean.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())){
                    updateMyselfItem = true;
                }
            }
            // Rebinding the visible rows lets convert apply the flip to the user's row straight
            // away when that row is on screen.
            rankAdapter.notifyDataSetChanged();

            // Sends the header's new state, the same state the user's row is flipped to.
            likeLoadShare(CommonUtil.strToInt(AppSpUtil.getUid()), myLoadShareRankingBean.getIsLike());

        }
    }

    /**
     * Asks for one page of 10 entries of this ranking type from startIndex; isRefresh decides how
     * the answer is applied.
     */
    private void getLoadShareRanking(){

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("typeId", myLoadShareRankingBean.getTypeId());
        params.put("start", startIndex);
        params.put("length", 10);

        addDisposable(ApiManager.getApiService().getLoadShareRanking(params), new BaseObserver<BaseBean<List<LoadShareRankingBean>>>(){

            @Override
            public void onSuccess(BaseBean<List<LoadShareRankingBean>> baseBean) {

                showComplete();

                if (isRefresh){
                    // A refresh drops the old rows before the new page is added.
                    loadShareRankingBeans.clear();
                    if (baseBean != null && baseBean.data != null && baseBean.data.size() > 0){
                        loadShareRankingBeans.addAll(baseBean.data);
                        rankAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishRefresh();
                }else{
                    if (baseBean != null && baseBean.data != null && baseBean.data.size() > 0){

                        // A short page marks the end: pages of 10 at start 0 and 10, then 5 at
                        // start 20, set no-more-data so load-more stops.
                        if (baseBean.data.size() < 10){
                            refreshLayout.setNoMoreData(true);
                        }

                        loadShareRankingBeans.addAll(baseBean.data);
                        rankAdapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }else{

                        // An empty or missing page also ends paging.
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {

                // Ends whichever indicator started this request, so the layout does not stay in
                // its loading state after an error.
                if (isRefresh){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                showToast(message);
            }
        });
    }

    /**
     * Sends state (1 liked, 0 not) for userId's entry in this ranking type; the caller has already
     * changed the screen to match.
     */
    private void likeLoadShare(int userId, int state){

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("typeId", myLoadShareRankingBean.getTypeId());
        params.put("userId", userId);
        params.put("state", state);

        addDisposable(ApiManager.getApiService().likeLoadShare(params), new BaseObserver<BaseBean>(){

            @Override
            public void onSuccess(BaseBean baseBean) {

                showComplete();

                // Only a change to the user's own entry posts RefreshMyLoadShareRankEvent on the
                // default EventBus.
                if (userId == CommonUtil.strToInt(AppSpUtil.getUid())){
                    EventBus.getDefault().post(new RefreshMyLoadShareRankEvent());
                }
            }

            @Override
            public void onFailure(String message, ErrorType errorType) {

                showComplete();
                showToast(message);
                // Rolls back the toggle that led to this request.
                revertLike(userId, state);
            }
        });
    }

    /**
     * Undoes a failed toggle to state. Only rows and a header that still hold state are flipped
     * back, so a row whose own flip has not yet been applied is left as it is.
     */
    private void revertLike(int userId, int state){

        for (LoadShareRankingBean bean : loadShareRankingBeans){
            // With state 1, a row at isLike 1 and likeNum 5 goes back to 0 and 4; a row already at
            // 0 is skipped.
            if (bean.getUserId() == userId && bean.getIsLike() == state){
                bean.setIsLike(state == 1 ? 0 : 1);
                bean.setLikeNum(bean.getLikeNum() + (state == 1 ? -1 : 1));
            }
        }
        if (userId == CommonUtil.strToInt(AppSpUtil.getUid()) && myLoadShareRankingBean.getIsLike() == state){
            // Clearing the flag cancels a pending flip: if convert had not yet used it, the row
            // was never toggled, and the loop above skipped it.
            updateMyselfItem = false;
            myLoadShareRankingBean.setIsLike(state == 1 ? 0 : 1);
            myLoadShareRankingBean.setLikeNum(myLoadShareRankingBean.getLikeNum() + (state == 1 ? -1 : 1));
            // The icon shows the restored state: state 1 failing brings back the normal icon.
            ivIsLike.setImageResource(state == 1 ? R.mipmap.icon_zan_normal : R.mipmap.icon_zan_select);
            tvLikeNum.setText(""+myLoadShareRankingBean.getLikeNum());
        }
        rankAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one entry per row, and during binding applies the pending selectPosition animation or
     * the updateMyselfItem flip.
     */
    class RankAdapter extends BaseQuickAdapter<LoadShareRankingBean, BaseViewHolder> {

        public RankAdapter(int layoutResId, List<LoadShareRankingBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoadShareRankingBean item) {

            // Empty-string joining picks the CharSequence setText overload rather than the
            // string-resource one.
            helper.setText(R.id.tv_rank, ""+item.getRangkingIndex());
            ImageView ivHeadView = helper.getView(R.id.iv_head);
            if (CommonUtil.isNullString(item.getUserProfile()).length() > 0){
                ImageLoader.LoadCircleImageForMine(LoadShareRankActivity.this, item.getUserProfile(),ivHeadView);
            }

            // The clicked row was already toggled in the click handler, so only the animation runs
            // here; resetting to -1 keeps later binds from playing it again.
            if (selectPosition == helper.getAdapterPosition()){

                selectPosition = -1;
                Animation shake = AnimationUtils.loadAnimation(LoadShareRankActivity.this, R.anim.zanscaleanimation);
                ImageView ivIsLike = helper.getView(R.id.iv_isLike);
                ivIsLike.startAnimation(shake);

            }else if(updateMyselfItem && item.getUserId() == CommonUtil.strToInt(AppSpUtil.getUid())){

                // Cleared here so that binding this row again later, e.g. while scrolling, does
                // not toggle it back.
                updateMyselfItem = false;

                // Applies the header's toggle to the row's own bean, e.g. isLike 0 with likeNum 2
                // becomes 1 with 3.
                item.setIsLike(item.getIsLike() > 0 ? 0 : 1);
                if (item.getIsLike() == 1){
                    item.setLikeNum(item.getLikeNum()+1);
                }else{
                    item.setLikeNum(item.getLikeNum()-1);
                }

                Animation shake = AnimationUtils.loadAnimation(LoadShareRankActivity.this, R.anim.zanscaleanimation);
                ImageView ivIsLike = helper.getView(R.id.iv_isLike);
                ivIsLike.startAnimation(shake);
            }

            helper.setText(R.id.tv_userName, CommonUtil.isNullString(item.getUserName()));
            helper.setText(R.id.tv_rankValue, CommonUtil.isNullString(item.getRankValue()));

            // Read after any flip above, so the icon and count show the row's final state.
            if (item.getIsLike() == 1){
                helper.setImageResource(R.id.iv_isLike, R.mipmap.icon_zan_select);
            }else{
                helper.setImageResource(R.id.iv_isLike, R.mipmap.icon_zan_normal);
            }
            helper.setText(R.id.tv_likeNum, ""+item.getLikeNum());

            // Sends taps on the like area to the OnItemChildClickListener set in setListener, with
            // this row's position.
            helper.addOnClickListener(R.id.lly_zan);
        }
    }
}

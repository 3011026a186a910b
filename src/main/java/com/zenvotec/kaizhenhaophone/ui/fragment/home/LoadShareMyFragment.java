/*
 * Shows a paged, pull-to-refresh list of road-condition shares fetched for the current uid with
 * queryType 1. Each row can be liked, commented on, deleted or sent to a WeChat chat as a
 * mini-program card. refresh and loadMore set the shared page counter start and the mIsRefresh
 * flag, then call getData. getData asks for one page of 10, and its callback reads that flag to
 * either replace or append the adapter's rows and to close the matching refresh or load-more
 * animation. Like and delete go to the server first and only change the list after the request
 * succeeds.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseLazyFragment;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.LoadShareListBean;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshLoadShare;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.activity.home.LoadShareDetailActivity;
import com.zenvotec.kaizhenhaophone.ui.adapter.LoadShareListAdapter;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadShareMyFragment extends BaseLazyFragment {

    /**
     * These view fields are package-private so the generated binding class in this package can
     * assign them when onCreateView binds the layout.
     */
    RecyclerView rcyShare;
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private LoadShareListAdapter loadShareListAdapter;
    /**
     * Only seeds the adapter at construction; the local list of the same name in getData hides
     * this field.
     */
    private List<LoadShareListBean> data = new ArrayList<>();
    /**
     * Tells the single shared callback in getData whether the running request was a refresh or a
     * load-more, so it is set just before every request.
     */
    private boolean mIsRefresh;
    /**
     * Zero-based page index sent to the server: 0 after refresh, raised by one per load-more, and
     * lowered again when a load-more fails.
     */
    private int start;

    public static LoadShareMyFragment newInstance() {
        Bundle args = new Bundle();
        LoadShareMyFragment fragment = new LoadShareMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_loadsharemy;
    }

    @Override
    protected void onLazyLoad() {
        Log.e("zzs", "onLazyLoad: LoadShareMyFragment");
        // The first visible load shows the full loading view, unlike pull-to-refresh.
        refresh(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The WeChat client is created only once per fragment instance, but the app is registered
        // on every initData call; wechatShare needs this client to exist.
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initUI() {
        loadShareListAdapter = new LoadShareListAdapter(mActivity, R.layout.item_loadshare_list, data,1);
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        rcyShare.addItemDecoration(decoration);
        rcyShare.setLayoutManager(new LinearLayoutManager(mActivity));
        rcyShare.setAdapter(loadShareListAdapter);
        // The adapter shows this layout whenever it holds no rows.
        loadShareListAdapter.setEmptyView(R.layout.view_data_empty, rcyShare);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow super, because the base class inflates the view; the returned
        // Unbinder is released in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The adapter's worker thread is stopped together with the view so it does not outlive the
        // list.
        loadShareListAdapter.quitWorkThread();
    }

    @Override
    protected boolean isUseEventBus() {
        // Turning this on lets onRefreshEvent receive posted RefreshLoadShare events.
        return true;
    }


    @Override
    protected void setListener() {
        super.setListener();
        loadShareListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's current data, since setNewData and addData
                // replace or grow that list.
                final LoadShareListBean bean = loadShareListAdapter.getData().get(position);
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.tv_share:
                        completeTask(bean.getShareId());
                        wechatShare(bean.getShareId());
                        break;
                    case R.id.tv_likeNum:
                        // Requests the opposite of the current state: isLike 1 sends state 0,
                        // anything else sends state 1. The row itself changes only in the success
                        // callback.
                        preferLoadShare(bean.getUserId(),bean.getIsLike() == 1 ? 0 : 1, bean.getShareId(), position);
                        break;
                    case R.id.tv_commentNum:
                        // The comment-count button opens the detail screen with the input
                        // requested; bt_comment opens the same screen without that flag.
                        intent.putExtra("shareId", bean.getShareId());
                        intent.putExtra("showInput", true);
                        startActivity(LoadShareDetailActivity.class, intent);
                        break;
                    case R.id.bt_comment:
                        intent.putExtra("shareId", bean.getShareId());
                        startActivity(LoadShareDetailActivity.class, intent);
                        break;
                    case R.id.tv_delete_loadshare:
                        DialogPop dialogPop = new DialogPop(mActivity);
                        dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                            @Override
                            public void onSure() {
                                // Deletion runs only after the user confirms the dialog; cancel
                                // does nothing.
                                deleteLoadShare(bean.getUserId(), bean.getShareId());
                            }

                            @Override
                            public void onCancle() {

                            }
                        });
                        dialogPop.setTitle("提示");
                        dialogPop.setContent("您确认要删除该路况信息吗？");
                        dialogPop.showPopupWindow();
                        break;
                }
            }
        });
        loadShareListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoadShareListBean bean = loadShareListAdapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("shareId", bean.getShareId());
                startActivity(LoadShareDetailActivity.class, intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull gesture reloads page 0 without the full loading view.
                refresh(false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    /****************************** 微信分享 ***********************************/
    private IWXAPI mWXApi;


    /**
     * 好友分享
     *
     * @param shareId 路况id
     */

    private void wechatShare(int shareId) {

        // Builds a mini-program card whose path opens the share's detail page, then sends it to a
        // single WeChat chat.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接

        // Debug builds send the preview variant of the mini-program and all other builds send the
        // release variant.
        if (AppUtil.isDebug()) {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW; // 正式版:0，测试版:1，体验版:2

        } else {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE; // 正式版:0，测试版:1，体验版:2
        }
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID"; // 小程序原始id

        AppSpUtil.getUserInfo();
        // The share id travels as a query parameter, e.g. shareId 42 gives a path ending in
        // "?shareId=42".
        miniProgramObj.path = "pages/apppages/loadsharedetailpage?shareId=" + shareId; // 小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        msg.title = "给您发来了最新路况，立即查看→"; // 小程序消息title
        msg.description = "";  // 小程序消息desc
        // The thumbnail is the bundled image decoded, scaled to 200x200 and converted to bytes.
        msg.thumbData = PhotoUtil.bmpToByteArray(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.loadshare), 200, 200,true), true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // WXSceneSession targets a single chat rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        mWXApi.sendReq(req);
    }


    /**
     * Returns the type followed by the current milliseconds, e.g. "miniProgram" plus the digits; a
     * null type gives only the digits, and two calls in the same millisecond give equal strings.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /************************************ 微信分享结束 ************************************/

    private void completeTask(int shareId) {
    }

    private void refresh(boolean showLoading) {
        // Resets to page 0 and clears the no-more-data flag, so load-more works again after a list
        // had reached its end.
        start = 0;

        mIsRefresh = true;
        refreshLayout.setNoMoreData(false);

        if (showLoading) {
            showLoading();
        }
        getData();
    }

    private void loadMore() {
        // The counter is raised before the request; onFailure steps it back.
        start++;
        mIsRefresh = false;
        getData();
    }


    private void getData() {
        Map<String, Object> map = new HashMap();
        map.put("uid", AppSpUtil.getUid());
        // start is the page index and length the page size; the 10 here must match the size check
        // in onSuccess.
        map.put("start", start);
        map.put("queryType", 1);
        map.put("length", 10);
        addDisposable(ApiManager.getApiService().getLoadShareList(map), new BaseObserver<BaseBean<List<LoadShareListBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<LoadShareListBean>> baseBean) {
                showComplete();
                List<LoadShareListBean> data = baseBean.data;
                // A non-empty page replaces the rows on refresh or is appended on load-more. A
                // load-more page shorter than 10 rows, e.g. 7, marks the list as finished.
                if (data != null && data.size() > 0) {
                    if (mIsRefresh) {
                        refreshLayout.finishRefresh();
                        loadShareListAdapter.setNewData(data);
                    } else {
                        refreshLayout.finishLoadMore();
                        loadShareListAdapter.addData(data);
                        if (data.size() < 10) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // An empty page clears the rows on refresh but keeps them on load-more; the
                    // empty state is shown only if the adapter ends up with zero rows.
                    if (mIsRefresh) {
                        refreshLayout.finishRefresh();
                        loadShareListAdapter.setNewData(new ArrayList<>());
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    if (loadShareListAdapter.getData().size() == 0) {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                if (mIsRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    // A failed load-more undoes the increment, so the next attempt asks for the
                    // same page again, e.g. start 2 goes to 3, fails, and returns to 2.
                    refreshLayout.finishLoadMore();
                    start--;
                }
                if (loadShareListAdapter != null && loadShareListAdapter.getData().size() == 0) {
                    showEmpty();
                }
                showToast(msg);
            }
        });
    }

    /**
     * state 1 likes and 0 unlikes; the local count changes only after the server accepts the
     * request.
     */
    private void preferLoadShare(int userId, int state, int shareId, int position) {
        Map<String, Object> map = new HashMap();
        map.put("uid", AppSpUtil.getUid());
        map.put("shareId", shareId);
        map.put("state", state);
        addDisposable(ApiManager.getApiService().preferLoadShare(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                // The row is looked up again by the position captured at click time and is skipped
                // if that position no longer holds the same share. state 1 adds one to likeNum
                // and 0 subtracts one.
                List<LoadShareListBean> list = loadShareListAdapter.getData();
                if (position >= list.size() || list.get(position).getShareId() != shareId) {
                    return;
                }
                LoadShareListBean bean = list.get(position);
                if (state == 1) {
                    if (userId == CommonUtil.strToInt(AppSpUtil.getUid())) {
                        bean.setIsLike(1);
                    } else {
                        bean.setIsLike(0);
                    }
                    bean.setLikeNum(bean.getLikeNum() + 1);
                } else {
                    bean.setIsLike(0);
                    bean.setLikeNum(bean.getLikeNum() - 1);
                }
                // Only the changed row is redrawn.
                loadShareListAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    private void deleteLoadShare(int userId, int shareId) {
        // The request is sent only when the share's userId equals the stored uid converted to int;
        // otherwise nothing is sent and no message is shown.
        if (userId == CommonUtil.strToInt(AppSpUtil.getUid())) {
            Map<String, Object> map = new HashMap();
            map.put("uid", AppSpUtil.getUid());
            map.put("shareId", shareId);
            addDisposable(ApiManager.getApiService().deleteLoadShare(map), new BaseObserver<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    showComplete();
                    showToast("删除成功");
                    // After a successful delete the list reloads from page 0 with the loading
                    // view.
                    refresh(true);
                }

                @Override
                public void onFailure(String msg, ErrorType errorType) {
                    showComplete();
                    showToast(msg);
                }
            });
        }
    }

    /**
     * Runs on the main thread because it touches the refresh layout, and reloads page 0 without
     * the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshLoadShare refresh) {
        refresh(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any playing voice clip and puts its animation back on frame 0,
        // so no row keeps sounding or animating.
        if (loadShareListAdapter != null) {
            if (loadShareListAdapter.getVoiceManager() != null && loadShareListAdapter.getVoiceManager().isPlaying()) {
                loadShareListAdapter.getVoiceManager().stopPlay();
            }
            if (loadShareListAdapter.getVoiceAnimation() != null) {
                loadShareListAdapter.getVoiceAnimation().stop();
                loadShareListAdapter.getVoiceAnimation().selectDrawable(0);
            }
        }
    }
}

/*
 * Shows the signed-in user's waybills as a paged list that is split by four state tabs and can be
 * narrowed by a filter popup. Tab changes, filter confirms, pull-to-refresh and load-more all set
 * the shared fields state, page and isRefresh and the filter values, then call getData; its
 * callback reads isRefresh to decide between replacing and appending rows. Row buttons lead to
 * dialing, image preview, confirming loading, the track screen, viewing sign info and signing.
 * Signing runs as a chain: the edit popup collects photos through the picker (onActivityResult
 * hands paths back), then they are compressed, uploaded, and their ids are sent with confirmSign,
 * which reloads the list.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.waybill;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.SignWayBillBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.bean.WaybillBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadListener;
import com.zenvotec.kaizhenhaophone.ui.adapter.WaybillAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.CalendarPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MessagePop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.WaybillFilterPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.WaybillSignInfoEditPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.WaybillSignInfoPop;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * Screen built on BaseActivity, whose getLayoutResId, initData, initUI and setListener hooks are
 * overridden here; the fields below are bound from the layout by ButterKnife.
 */
public class WaybillActivity extends BaseActivity {
    @BindView(R.id.title_content)
    TextView mTitleContent;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.tv_state_0)
    TextView mTvState0;
    @BindView(R.id.tv_state_1)
    TextView mTvState1;
    @BindView(R.id.tv_state_2)
    TextView mTvState2;
    @BindView(R.id.tv_state_3)
    TextView mTvState3;
    @BindView(R.id.rlv_waybill)
    RecyclerView mRlvWaybill;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    /**
     * Backing list handed to the adapter in initUI; later updates go through mAdapter.setNewData
     * and addData rather than through this field.
     */
    private ArrayList<WaybillBean> mList;
    private WaybillAdapter mAdapter;
    /**
     * Index of the selected tab, 0 to 3, sent as the "state" query value; only selectTab assigns
     * it.
     */
    private int state;
    /**
     * Zero-based page index sent as "pageNum"; refresh resets it to 0, loadMore increments it, and
     * a failed load-more decrements it again.
     */
    private int page;
    /**
     * Set just before each request so the shared getData callback knows whether to replace the
     * list (true) or append to it (false).
     */
    private boolean isRefresh;
    /**
     * Filter values start empty and are overwritten together by the filter popup's confirm; every
     * request sends them, empty or not.
     */
    private String waybillNo = "";
    private String carInfo = "";
    private String shipper = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Filter numbers sent as ints; they stay 0 until the filter popup supplies other values.
     */
    private int weight;
    private int money;
    /**
     * Popups below are created on first use and then reused for the life of the activity.
     */
    private CalendarPop mCalendarPopupWindow;
    private WaybillFilterPop mFilterPop;
    private WaybillSignInfoEditPop mInfoEditPop;
    /**
     * Holds only the photo-compression subscription; a new container is made each time photos are
     * confirmed, and onDestroy clears it.
     */
    private CompositeDisposable mDisposable;
    /**
     * Request code matched in onActivityResult to recognise results from the photo picker.
     */
    private static final int RC_CHOOSE_PHOTO = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_waybill;
    }

    @Override
    protected void initData(Bundle extras) {
        mList = new ArrayList<>();
    }

    @Override
    protected void initUI() {
        mTitleContent.setText("我的运单");
        mAdapter = new WaybillAdapter(mList);
        mRlvWaybill.setLayoutManager(new LinearLayoutManager(this));
        mRlvWaybill.setAdapter(mAdapter);
        // A vertical divider using a custom drawable is drawn between waybill rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        mRlvWaybill.addItemDecoration(dividerItemDecoration);
        // Selecting the first tab also triggers the first load, with the loading indicator shown.
        selectTab(0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // One listener handles every clickable child in a row and dispatches on the child's view
        // id.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WaybillBean waybillBean = (WaybillBean) adapter.getItem(position);
                // A position with no matching item yields null, and the click is ignored.
                if (waybillBean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_call_phone:
                        call(waybillBean.getSignPhone());
                        break;
                    case R.id.iv_images:
                        // imgPath holds image paths joined by ";"; empty pieces are dropped, so
                        // "a.jpg;;b.jpg" previews two images starting at the first, and a string
                        // of only separators shows nothing.
                        String images = waybillBean.getImgPath();
                        if (!TextUtils.isEmpty(images)) {
                            String[] strs = TextUtils.split(images, ";");
                            ArrayList<String> list = new ArrayList<>();
                            for (String s : strs) {
                                if (!TextUtils.isEmpty(s)) {
                                    list.add(s);
                                }
                            }
                            if (list.size() > 0) {
                                photoPreview(list, 0);
                            }
                        }
                        break;
                    case R.id.tv_start:
                        showStart(waybillBean.getWaybillId());
                        break;
                    case R.id.iv_map:
                        // The track screen receives the row's state and waybillId as extras.
                        Intent intent = new Intent();
                        intent.putExtra("state", waybillBean.getState());
                        intent.putExtra("waybillId", waybillBean.getWaybillId());
                        intent.setClass(WaybillActivity.this, WaybillTrackActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_sign:
                        showSignInfoEdit(waybillBean.getWaybillId());
                        break;
                    case R.id.iv_sign_info:
                        showSignInfo(waybillBean.getWaybillId());
                        break;
                    default:
                        break;
                }
            }
        });
        // Pull-down refresh passes false so no loading dialog appears over the refresh header;
        // load-more asks for the next page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh(false);
            }
        });

    }

    @OnClick({R.id.button_left, R.id.button_right, R.id.tv_state_0, R.id.tv_state_1,
            R.id.tv_state_2, R.id.tv_state_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                showFilterPop();
                break;
            case R.id.tv_state_0:
                selectTab(0);
                break;
            case R.id.tv_state_1:
                selectTab(1);
                break;
            case R.id.tv_state_2:
                selectTab(2);
                break;
            case R.id.tv_state_3:
                selectTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * Marks only the chosen tab as selected (the cases are listed 0, 1, 3, 2 but each selects its
     * own tab), stores the index as state and reloads from the first page with the loading
     * indicator; an index outside 0 to 3 changes no tab but is still stored and sent.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                mTvState0.setSelected(true);
                mTvState1.setSelected(false);
                mTvState2.setSelected(false);
                mTvState3.setSelected(false);
                break;
            case 1:
                mTvState0.setSelected(false);
                mTvState1.setSelected(true);
                mTvState2.setSelected(false);
                mTvState3.setSelected(false);
                break;
            case 3:
                mTvState0.setSelected(false);
                mTvState1.setSelected(false);
                mTvState2.setSelected(false);
                mTvState3.setSelected(true);
                break;
            case 2:
                mTvState0.setSelected(false);
                mTvState1.setSelected(false);
                mTvState2.setSelected(true);
                mTvState3.setSelected(false);
                break;
            default:
                break;
        }
        state = index;
        refresh(true);
    }

    /**
     * Restarts paging at page 0 and clears the no-more-data flag so load-more works again after a
     * previous last page was reached.
     */
    private void refresh(boolean isShowLoading) {
        page = 0;
        mRefreshLayout.setNoMoreData(false);
        isRefresh = true;
        if (isShowLoading) {
            showLoading();
        }
        getData();
    }

    /**
     * Requests the following page; isRefresh false makes the callback append instead of replace.
     */
    private void loadMore() {
        page++;
        isRefresh = false;
        getData();
    }

    /**
     * Builds the list query from the tab, the filter fields and the paging fields; the keys, such
     * as "starTime" and "carOwner", are the names the service expects.
     */
    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", 2);
        map.put("waybillNo", waybillNo);
        map.put("carInfo", carInfo);
        map.put("carOwner", shipper);
        map.put("starTime", startTime);
        map.put("endTime", endTime);
        map.put("weight", weight);
        map.put("money", money);
        map.put("state", state);
        map.put("pageNum", page);
        // The page size of 10 must match the 10 used in onSuccess to detect the last page.
        map.put("pageSize", 10);
        addDisposable(ApiManager.getApiService().waybillList(map), new BaseObserver<BaseBean<List<WaybillBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<WaybillBean>> data) {
                showComplete();
                List<WaybillBean> list = data.data;
                // A non-empty page either replaces the rows (refresh) or is appended (load-more).
                if (list != null && list.size() > 0) {
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                        mAdapter.setNewData(list);
                    } else {
                        mRefreshLayout.finishLoadMore();
                        mAdapter.addData(list);
                        // On load-more, a short page marks the end: 7 rows, for example, is below
                        // 10, so further load-more is turned off.
                        if (list.size() < 10) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // With an empty result, a refresh clears the list while a load-more keeps the
                    // rows already shown; the empty view appears only when the adapter holds no
                    // rows.
                    if (isRefresh) {
                        mRefreshLayout.finishRefresh();
                        mAdapter.setNewData(new ArrayList<>());
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    if (mAdapter.getData().size() == 0) {
                        showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                if (isRefresh) {
                    mRefreshLayout.finishRefresh();
                } else {
                    // Rolls back the increment from loadMore so a retry asks for the same page: a
                    // failed request for page 2 resets page to 1, and the next load-more asks for
                    // 2 again.
                    page--;
                    mRefreshLayout.finishLoadMore();
                }
                // The previous rows stay on screen after a failure; the empty view is shown only
                // if none exist.
                if (mAdapter.getData().size() == 0) {
                    showEmpty();
                }
                showToast(msg);
            }
        });
    }

    /**
     * Builds the filter popup once with a transparent background and listeners, then shows it
     * anchored to the header each time.
     */
    private void showFilterPop() {
        if (mFilterPop == null) {
            mFilterPop = new WaybillFilterPop(this);
            mFilterPop.setBackgroundColor(0);
            mFilterPop.setFilterListener(new WaybillFilterPop.OnFilterListener() {
                @Override
                public void onConfirm(String waybillNo, String carInfo, String shipper, String startTime, String endTime, int weight, int money) {
                    WaybillActivity.this.waybillNo = waybillNo;
                    WaybillActivity.this.carInfo = carInfo;
                    WaybillActivity.this.shipper = shipper;
                    WaybillActivity.this.startTime = startTime;
                    WaybillActivity.this.endTime = endTime;
                    WaybillActivity.this.weight = weight;
                    WaybillActivity.this.money = money;
                    refresh(true);
                }

                @Override
                public void onSelectTime() {
                    // The calendar popup is built once; its confirmed range is written back into
                    // the filter popup, and the calendar is then cleared for the next use.
                    if (mCalendarPopupWindow == null) {
                        mCalendarPopupWindow = new CalendarPop(getActivity());
                        mCalendarPopupWindow.setOnConfirmClickListener(new CalendarPop.OnConfirmClickListener() {
                            @Override
                            public void onConfirm(String startTime, String endTime) {
                                if (mFilterPop != null) {
                                    mFilterPop.setTime(startTime, endTime);
                                }
                                mCalendarPopupWindow.clear();

                            }
                        });
                    }
                    mCalendarPopupWindow.show(mRlRoot);
                }
            });
        }
        mFilterPop.showPopupWindow(mRlHead);
    }

    /**
     * 确认装货
     */
    private void showStart(int waybillId) {
        new MessagePop(this)
                .setTitle("确认装货")
                .setContent("确认“装货发车”后运单状态将变为运输中")
                .setConfirmColor(getResources().getColor(R.color.md_blue_600))
                .setCancelColor(getResources().getColor(R.color.md_blue_600))
                .setConfirm("确认", new MessagePop.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        startWaybill(waybillId);
                    }
                })
                .show();
    }

    /**
     * Sends the confirm-loading request for the waybill and, on success, reloads the list without
     * the loading dialog so the row shows its new state.
     */
    private void startWaybill(int waybillId) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("waybillId", waybillId);
        addDisposable(ApiManager.getApiService().confirmLoadWayBill(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                showComplete();
                refresh(false);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Fetches the sign record and shows it in a popup; when the response has no data, only the
     * loading indicator is hidden.
     */
    private void showSignInfo(int waybillId) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("waybillId", waybillId);
        addDisposable(ApiManager.getApiService().querySignWayBill(map), new BaseObserver<BaseBean<SignWayBillBean>>() {
            @Override
            public void onSuccess(BaseBean<SignWayBillBean> data) {
                showComplete();
                if (data.data != null) {
                    WaybillSignInfoPop pop = new WaybillSignInfoPop(WaybillActivity.this);
                    // Null amounts become empty strings; other values are turned into text by
                    // string concatenation.
                    pop.setData(data.data.getFreightCollected() == null ? "" : data.data.getFreightCollected() + "",
                            data.data.getTransportCost() == null ? "" : data.data.getTransportCost() + "", data.data.getImages());
                    pop.setOnImageClickListener(new WaybillSignInfoPop.OnImageClickListener() {
                        @Override
                        public void onImageClick(String images, int position) {
                            if (!TextUtils.isEmpty(images)) {
                                String[] strs = TextUtils.split(images, ";");
                                ArrayList<String> list = new ArrayList<>();
                                for (String s : strs) {
                                    if (!TextUtils.isEmpty(s)) {
                                        list.add(s);
                                    }
                                }
                                if (list.size() > 0) {
                                    photoPreview(list, position);
                                }
                            }
                        }
                    });
                    pop.showPopupWindow();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * The edit popup and its listener are created on first call and reused afterwards, so photos
     * picked through onActivityResult land in the same popup instance.
     */
    private void showSignInfoEdit(int waybillId) {
        if (mInfoEditPop == null) {
            mInfoEditPop = new WaybillSignInfoEditPop(this);
            mInfoEditPop.setOnClickListener(new WaybillSignInfoEditPop.OnClickListener() {

                @Override
                public void onConfirm(ArrayList<String> list, String freightCollected, String transportCost) {
                    // With photos chosen, they are compressed and uploaded before signing; with
                    // none, the sign request goes out at once with an empty image string.
                    if (!list.isEmpty()) {
                        mDisposable = new CompositeDisposable();
                        showLoading("图片处理中...");
                        // compress the chosen photos off the main thread, then upload them
                        mDisposable.add(Flowable.just(list)
                                .observeOn(Schedulers.io()).map(new Function<List<String>, List<File>>() {
                            @Override
                            public List<File> apply(List<String> list) throws Exception {
                                return  Luban.with(WaybillActivity.this).load(list).get();
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        showComplete();
                                        showToast("图片处理失败");
                                    }
                                })
                                .onErrorResumeNext(Flowable.empty())
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        // Compressed files are turned into absolute paths for the
                                        // upload helper.
                                        ArrayList<String> fileList = new ArrayList<>();
                                        for (File file : files) {
                                            fileList.add(file.getAbsolutePath());
                                        }
                                        uploadPhotos(fileList, freightCollected, transportCost, waybillId);
                                    }
                                })

                        );

                    } else {
                        confirmSign("", freightCollected, transportCost, waybillId);
                    }
                }

                @Override
                public void addClick(int imageCount) {
                    // Limits the picker so the total stays at three images: with 1 already chosen,
                    // at most 2 more can be picked.
                    int num = 3 - imageCount;
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(WaybillActivity.this)
                            .cameraFileDir(null)
                            .maxChooseCount(num)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                }
            });
        }
        mInfoEditPop.showPopupWindow();
    }

    /**
     * Only a successful picker result is used; its paths are copied into a new list and handed to
     * the edit popup, and the result is ignored if that popup does not exist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_CHOOSE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (mInfoEditPop != null) {
                    ArrayList<String> imagePaths = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    ArrayList<String> list = new ArrayList<>(imagePaths);
                    mInfoEditPop.setImagePaths(list);
                }
            }
        }
    }

    /**
     * Does nothing for an empty number; otherwise requests CALL_PHONE and, once granted, opens the
     * dialer with the number already entered.
     */
    private void call(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.CALL_PHONE).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // When quick is true the toast reports a permanent refusal, and the system
                // settings page is opened so the user can grant the permission by hand.
                if (quick) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    XXPermissions.gotoPermissionSettings(WaybillActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
            }
        });
    }

    /**
     * Uploads the compressed photos under the fixed type "145", joins the returned ids with ";"
     * (ids 11 and 12 give "11;12") and passes them to confirmSign.
     */
    private void uploadPhotos(ArrayList<String> list, String freightCollected, String transportCost, int waybillId) {
        showLoading("图片上传中...");
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", "145");
        UploadHelper.getInstance().uploadMultiPhoto(map, list, new UploadListener() {
            @Override
            public void onSuccess(BaseBean<List<UploadPhotoBean>> baseBean) {
                // The loading dialog is not closed on this path; confirmSign shows its own loading
                // and closes it when it finishes.
                if (baseBean.data != null) {
                    List<UploadPhotoBean> data = baseBean.data;
                    ArrayList<String> idList = new ArrayList<>();
                    for (UploadPhotoBean bean : data) {
                        idList.add(String.valueOf(bean.getId()));
                    }
                    String ids = TextUtils.join(";", idList);
                    confirmSign(ids, freightCollected, transportCost, waybillId);
                } else {
                    showComplete();
                    showToast("图片上传失败");
                }
            }

            @Override
            public void onError(String msg) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * Sends the sign request with the amounts and the image id string (empty when no photos were
     * chosen) and reloads the list quietly on success.
     */
    private void confirmSign(String ids, String freightCollected, String transportCost, Integer waybillId) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("waybillId", waybillId);
        map.put("freightCollected", freightCollected);
        map.put("transportCost", transportCost);
        map.put("images", ids);
        addDisposable(ApiManager.getApiService().confirmSignWayBill(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                showComplete();
                refresh(false);
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * One image opens in single-photo mode and ignores position; several open as a gallery
     * starting at position.
     */
    private void photoPreview(ArrayList<String> images, int position) {
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(this);
        photoPreviewIntentBuilder.saveImgDir(null);
        if (images.size() == 1) {
            photoPreviewIntentBuilder.previewPhoto(images.get(0));
        } else if (images.size() > 1) {
            photoPreviewIntentBuilder.previewPhotos(images)
                    .currentPosition(position);
        }
        startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * Clearing the container disposes the compression subscription, so its callbacks no longer run
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
}

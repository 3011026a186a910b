/*
 * Shows fuel-purchase records for the first car bound to the stored user, fetching them 20 per
 * page and letting the user add, edit or delete records through a reusable popup. The page number
 * and loadMore flag decide whether a response replaces or extends the adapter's list; every add,
 * edit or delete resets them and reloads from page 0. A record's photo is attached in a chain of
 * steps: tapping the popup image dismisses the popup, opens a camera/album sheet, checks
 * permissions, crops, then uploads. The upload's id and url land in profileId and mImgUrl, and add
 * or edit sends them as imageId. mCenteVolume and mCenteMoney keep the typed values while the
 * popup is closed so showPop can restore them.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.AccountInfoBean;
import com.zenvotec.kaizhenhaophone.bean.AddAccountInfoBean;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadListener;
import com.zenvotec.kaizhenhaophone.ui.adapter.KeepAccountAdapter;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.KeepAccountPop;
import com.zenvotec.kaizhenhaophone.ui.popupwindow.MessagePop;
import com.zenvotec.kaizhenhaophone.util.AndroidRFileUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.PermissionUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 加油记账
 */
public class KeepAccountActivity extends BaseActivity {
    /**
     * These request codes are used both for permission requests and for startActivityForResult, so
     * onRequestPermissionsResult and onActivityResult switch on the same values.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    @BindView(R.id.button_right)
    Button mBtnRight;
    @BindView(R.id.tv_current_month_money)
    TextView mTvCurrentMonthMoney;
    @BindView(R.id.tv_current_month_fuel)
    TextView mTvCurrentMonthFuel;
    @BindView(R.id.tv_last_month_money)
    TextView mTvLastMonthMoney;
    @BindView(R.id.tv_last_month_fuel)
    TextView mTvLastMonthFuel;
    @BindView(R.id.tv_car_num)
    TextView mTvCarNum;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rlv_account)
    RecyclerView mRlvAccount;
    /*Root View*/
    @BindView(R.id.li_root)
    LinearLayout mLiRoot;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    /**
     * Backing list given to the adapter at construction; later changes go through the adapter's
     * setNewData and addData.
     */
    private List<AccountInfoBean.AccountInfo> mAccountInfoList;
    private KeepAccountAdapter mAccountAdapter; // 加油记录 Adapter
    private KeepAccountPop mPopupWindow; //新增记录 PopupWindow
    /**
     * Sent as imageId by addAccount and editAccount: empty when no new image was picked, "-1"
     * after the image is removed while isEditMode is true, otherwise the id returned by the
     * upload.
     */
    private String profileId = ""; // 图片上传返回的 ID

    /**
     * An empty or null value makes showPop hide the popup's close icon and show the default image.
     */
    private String mImgUrl = ""; // 新增记录 ImageView 显示的图片 Url
    /**
     * Toggled by the right header button; the popup's confirm callback reads it to choose between
     * editAccount and addAccount.
     */
    private boolean isEditMode = false; // 是否是编辑状态

    /**
     * Set when an item's edit icon is tapped; editAccount reads its accountId.
     */
    private AccountInfoBean.AccountInfo mEditItem; // 编辑某一条记录数据

    /**
     * Stays null when the user has no bound car, and is then sent as-is in the list and add
     * requests.
     */
    private String mCarId;
    private String mCarNum = "";
    /**
     * Incremented before a load-more request, decremented again if that request fails, and reset
     * to 0 after add, edit or delete.
     */
    private int page = 0; //页码,从0页开始
    private boolean loadMore = false; // true: 上拉加载更多

    /**
     * These two hold the popup inputs while the popup is dismissed for the photo picker; showPop
     * reopens the popup with them.
     */
    private String mCenteVolume = ""; // PopupWindow 中间遮盖布显示的 体积
    private String mCenteMoney = ""; // PopupWindow 中间遮盖布显示的 金额
    /**
     * Crop target: before Android R the crop writes straight into it; on R and later it is
     * replaced by the file read back from AndroidRFileUtil.uri. uploadPhoto reads its path.
     */
    private File imageCropFile;
    /**
     * Camera output Uri, kept in a field because the camera result intent is not read;
     * onActivityResult passes it to gotoCrop.
     */
    private Uri imageUri;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_keep_account;
    }

    @Override
    protected String getHeaderTitle() {
        return "加油记账";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAccountInfoList = new ArrayList<>();
        String strUser = AppSpUtil.getUserInfo();
        if (!TextUtils.isEmpty(strUser)) {
            UserInfo info = GsonUtils.strToJavaBean(strUser, UserInfo.class);
            List<UserInfo.BindCar> carList = info.getBindCarList();
            if (carList != null && !carList.isEmpty()) {
                UserInfo.BindCar bindCar = carList.get(0);
                mCarNum = bindCar.getCarNum();
                mCarId = bindCar.getCarId();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackTime(32);
    }

    @Override
    protected void initUI() {
        String strUserInfo = AppSpUtil.getUserInfo();
        UserInfo info = (UserInfo) GsonUtils.fromJson(strUserInfo, UserInfo.class);

        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setText("编辑");
        mTvCarNum.setText(mCarNum);
        // Pull-to-refresh is off, so only load-more gestures fetch data beyond the first page.
        mRefreshLayout.setEnableRefresh(false);

        String phone = info != null ? info.getPhone() : "";
        int userRole = info != null ? info.getRole() : 0; // 用户的角色

        mAccountAdapter = new KeepAccountAdapter(R.layout.item_rlv_keep_account, mAccountInfoList, this);
        mAccountAdapter.setUserPhone(phone);
        mAccountAdapter.setUserRole(userRole);
        mRlvAccount.setLayoutManager(new LinearLayoutManager(this));
        mRlvAccount.setAdapter(mAccountAdapter);

        // First fetch runs with page 0 and loadMore false, so the result replaces the list.
        getData();
        trackClick(19);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAccountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears profileId so an upload left over from an earlier popup session is not
                // sent with this edit, and preloads mImgUrl so the popup shows the record's
                // current image.
                if (view.getId() == R.id.iv_edit) {
                    mEditItem = (AccountInfoBean.AccountInfo) adapter.getItem(position);
                    if (mEditItem != null) {
                        profileId = "";
                        mImgUrl = mEditItem.getImageUrl();
                        showPop(mEditItem.getFuel(), mEditItem.getMoney());
                    }
                } else if (view.getId() == R.id.iv_delete) {
                    // Deletion goes through a confirmation popup first; deleteAccount runs only on
                    // confirm.
                    AccountInfoBean.AccountInfo bean = (AccountInfoBean.AccountInfo) adapter.getItem(position);
                    showDelete(bean);
                } else if (view.getId() == R.id.iv_image) {
                    // Opens a dialog with the record's image at full size; tapping anywhere on the
                    // inflated layout cancels it.
                    final AccountInfoBean.AccountInfo bean = mAccountAdapter.getData().get(position);
                    View imgEntryView = LayoutInflater.from(KeepAccountActivity.this).inflate(R.layout.dialog_photo, null); // 加载自定义的布局文件
                    final AlertDialog dialog = new AlertDialog.Builder(KeepAccountActivity.this).create();
                    ImageView img = (ImageView) imgEntryView.findViewById(R.id.large_image);
                    ImageLoader.LoadImage(KeepAccountActivity.this, bean.getImageUrl(), img);
                    dialog.setView(imgEntryView); // 自定义 Dialog
                    // A transparent window background makes only the image visible, not a dialog
                    // frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                    //点击大图，图片消失
                    imgEntryView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            }
        });
        // 加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Setting loadMore makes getData append instead of replace. The page is raised
                // before the request, and onFailure lowers it again.
                loadMore = true;
                page++;
                getData();
            }
        });
    }

    private void showDelete(final AccountInfoBean.AccountInfo bean) {
        new MessagePop(KeepAccountActivity.this)
                .setTitle("确认提示")
                .setContent("确认删除此条记录？")
                .setConfirmColor(getResources().getColor(R.color.md_red_500))
                .setCancelColor(getResources().getColor(R.color.md_blue_600))
                .setConfirm("确认", new MessagePop.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick() {
                        deleteAccount(bean);
                    }
                })
                .show();
    }

    /**
     * 显示记账弹出窗口
     *
     * @param volume 体积
     * @param money  金额
     */
    private void showPop(String volume, String money) {
        // The values are stored first so they can be restored whenever the popup is reopened after
        // the picker.
        mCenteMoney = money;
        mCenteVolume = volume;

        // The popup and its listener are created only once; later calls reuse the same instance.
        if (mPopupWindow == null) {
            mPopupWindow = new KeepAccountPop(KeepAccountActivity.this);
            mPopupWindow.setOnConfirmClickListener(new KeepAccountPop.OnConfirmClickListener() {
                @Override
                public void onConfirm(boolean isEditMode, String volume, String money) {
                    // The activity's own isEditMode field decides here, not the callback's
                    // parameter.
                    if (KeepAccountActivity.this.isEditMode) {
                        editAccount(volume, money);
                    } else {
                        addAccount(volume, money);
                    }
                }

                @Override
                public void passCenterValueListener(String mVolume, String mMoney) {
                    mCenteMoney = mMoney;
                    mCenteVolume = mVolume;
                }

                @Override
                public void deleteImageListener() {
                    // In edit mode "-1" is sent as imageId; in add mode the id is cleared to
                    // empty. In both cases the popup goes back to the default image with no close
                    // icon.
                    if (isEditMode) {
                        profileId = "-1";
                    } else {
                        profileId = "";
                    }
                    mImgUrl = "";
                    mPopupWindow.outImgvClose.setVisibility(View.GONE);
                    mPopupWindow.outImgvNote.setImageResource(R.mipmap.icon_default_image);
                }
            });
        }

        // The popup is shown first, then the image is loaded; an empty url hides the close icon
        // and shows the default image.
        mPopupWindow.show(mLiRoot, mCenteVolume, mCenteMoney);
        ImageLoader.LoadImage(KeepAccountActivity.this, mImgUrl, mPopupWindow.outImgvNote);
        if (mImgUrl == null || mImgUrl.length() == 0) {
            mPopupWindow.outImgvClose.setVisibility(View.GONE);
            mPopupWindow.outImgvNote.setImageResource(R.mipmap.icon_default_image);
        } else {
            mPopupWindow.outImgvClose.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every showPop, replacing the old one. It pushes the typed
        // values out through mPopPassCenterValue before showSetHeadDialog dismisses the popup.
        mPopupWindow.outImgvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 选择拍照或相册
                // 传递 利用传递中间值
                mPopupWindow.mPopPassCenterValue();
                mPopupWindow.outImgvClose.setVisibility(View.GONE);
                showSetHeadDialog();
            }
        });
    }

    //----------------------------------------页面点击事件(Button View)--------------------------------------//
    @OnClick({R.id.button_right, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_right://编辑按钮
                // Edit mode can only be toggled when the list has items. While it is on, the Add
                // button is hidden.
                if (mAccountAdapter.getData().size() > 0) {
                    if (!isEditMode) {
                        isEditMode = true;
                        mBtnRight.setText("取消");
                        mAccountAdapter.setEditMode(true);
                        mTvAdd.setVisibility(View.GONE);
                    } else {
                        isEditMode = false;
                        mBtnRight.setText("编辑");
                        mAccountAdapter.setEditMode(false);
                        mTvAdd.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.tv_add: // 新增按钮
                // Add is only visible outside edit mode, so confirming this popup always reaches
                // addAccount. Image state is reset so the new record starts without a photo.
                mImgUrl = "";
                profileId = "";
                showPop("", "");
                break;

            default:
        }
    }

    /**
     * 获取加油记录数据
     */
    private void getData() {
        // Requests one page of 20 records for the current car. The same response also carries the
        // monthly totals shown in the header.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("carId", mCarId);
        map.put("page", page);
        map.put("length", 20);
        addDisposable(ApiManager.getApiService().getKeepAccountInfo(map), new BaseObserver<BaseBean<AccountInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<AccountInfoBean> response) {
                AccountInfoBean bean = response.data;
                if (bean != null) {
                    showComplete(); // 显示数据
                    // With at most one fraction digit, 123.456 is shown as "123.5" and 40.0 as
                    // "40". Grouping separators follow the device locale.
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat.setMaximumFractionDigits(1);
                    mTvCurrentMonthMoney.setText(numberFormat.format(bean.getCurrentMonthMoney()) + "元");
                    mTvCurrentMonthMoney.setVisibility(View.GONE);
                    mTvCurrentMonthFuel.setText(numberFormat.format(bean.getCurrentMonthFuel()) + "L");
                    mTvLastMonthMoney.setText(numberFormat.format(bean.getLastMonthMoney()) + "元");
                    mTvLastMonthMoney.setVisibility(View.GONE);
                    mTvLastMonthFuel.setText(numberFormat.format(bean.getCurrentMonthOil()) + "L");

                    List<AccountInfoBean.AccountInfo> accountList = bean.getAccountList();
                    if (accountList != null && accountList.size() > 0) {
                        // When loading more, the page is appended and the footer's loading state
                        // is finished; otherwise the page replaces the whole list.
                        if (loadMore) {
                            mAccountAdapter.addData(bean.getAccountList());
                            //更新成功
                            mRefreshLayout.finishLoadMore();
                        } else {
                            mAccountAdapter.setNewData(bean.getAccountList());
                        }
                        //判断数据是否全部加载
                        if (accountList.size() < 20) {
                            mRefreshLayout.setNoMoreData(false); // set true会显示"数据全部加载完毕，没有更多数据了"
                        }
                    } else {
                        // An empty page ends a load-more without changing the list; on a first
                        // load it shows the empty state. A null bean skips all of this.
                        if (loadMore) {
                            mRefreshLayout.finishLoadMore();
                        } else {
                            showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                // Rolling back page makes the next load-more retry the same page. For example, if
                // fetching page 2 fails, page returns to 1 and the next pull asks for 2 again.
                showComplete();
                if (loadMore) {
                    page--;
                    mRefreshLayout.finishLoadMore();
                }
                showToast(msg);
            }
        });
    }

    /**
     * 新增加油记录
     */
    private void addAccount(String volume, String money) {
        // Sends the current profileId as imageId. On success with non-null data, the list reloads
        // from page 0, so any pages loaded beyond the first are dropped.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("carId", mCarId);
        map.put("fuel", volume);
        map.put("money", money);
        map.put("imageId", profileId);
        addDisposable(ApiManager.getApiService().addKeepAccountInfo(map), new BaseObserver<BaseBean<AddAccountInfoBean>>() {
            @Override
            public void onSuccess(BaseBean<AddAccountInfoBean> response) {
                showComplete();
                AddAccountInfoBean bean = response.data;
                if (bean != null) {
                    page = 0;
                    loadMore = false;
                    getData();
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
     * 编辑加油记录
     */
    private void editAccount(String volume, String money) {
        // Relies on mEditItem set by the edit-icon click. On success the list reloads from page 0
        // in replace mode.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountId", mEditItem.getAccountId());
        map.put("fuel", volume);
        map.put("money", money);
        map.put("imageId", profileId);
        map.put("type", 1);
        addDisposable(ApiManager.getApiService().editKeepAccountInfo(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                page = 0;
                loadMore = false;
                getData();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * 删除加油记录
     */
    private void deleteAccount(AccountInfoBean.AccountInfo bean) {
        // On success the list is refetched from page 0 instead of removing the item locally.
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("accountId", bean.getAccountId());
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().deleteKeepAccountInfoK(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                showComplete();
                page = 0;
                loadMore = false;
                getData();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    //----------刷新图片动态更换image----TOP---------//

    /**
     * 拍照 相册 选择
     */
    private void showSetHeadDialog() {
        // The popup is dismissed before the sheet appears. The sheet's onDismiss, which also runs
        // on cancel, reopens it with the saved volume and money.
        mPopupWindow.dismiss();
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从相册选取")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        //在此可以根据项目需求获取中间值不刷新界面 在onResume()方法中选择性调用mPopPassCenterValue()
                        showPop(mCenteVolume, mCenteMoney);
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {

                            case 0:
                                // 判断并申请权限
                                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                // When the check returns false, the camera is not opened here.
                                // TAKE_PHOTO is the code onRequestPermissionsResult switches on to
                                // open the camera once every permission is granted.
                                if (PermissionUtils.checkAndApplyfPermissionActivity(KeepAccountActivity.this, permissions, TAKE_PHOTO)) {
                                    openCamera();
                                }
                                break;

                            case 1:
                                String[] permissions2 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                // Same pattern as the camera branch, using CHOOSE_PHOTO so the
                                // album opens from onRequestPermissionsResult.
                                if (PermissionUtils.checkAndApplyfPermissionActivity(KeepAccountActivity.this, permissions2, CHOOSE_PHOTO)) {
                                    openAlbum();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }).show();
    }

    //调用系统相机获取图片
    private void openCamera() {
        // The camera writes into a fresh empty file in the cache directory. Below Android N a file
        // Uri is passed; from N onward a FileProvider content Uri with a read grant is passed
        // instead.
        File outputImage = getCacheFile(new File(getDiskCacheDir(this)), "output_image.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(outputImage);
        } else {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, "com.zenvotec.kaizhenhaophone.provider", outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PHOTO);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The photo action is chosen by the request code once every permission is granted.
        if (!allGranted(grantResults)) {
            return;
        }
        switch (requestCode) {
            case TAKE_PHOTO:
                openCamera();
                break;

            case CHOOSE_PHOTO:
                openAlbum();
                break;

            default:
                break;
        }
    }

    private boolean allGranted(int[] grantResults) {
        // Returns true only when the array is non-empty and every entry is PERMISSION_GRANTED.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //选择本地相册
    private void openAlbum() {
        // The picked image's Uri comes back through data.getData() in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, CHOOSE_PHOTO); // 打开相册
    }

    // 裁剪
    private void gotoCrop(Uri uri) {
        // Returns without starting the crop if no target file can be made or the source Uri is
        // null; CROP_PHOTO then never arrives.
        imageCropFile = AndroidRFileUtil.createImageFile(this, true);
        if (imageCropFile == null || uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        intent.putExtra("scale ", true);
        // With return-data false the cropper writes the 256x256 1:1 JPEG to the "output" Uri
        // instead of returning a bitmap in the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.setDataAndType(uri, "image/*");

        // On Android R and later the crop output goes to AndroidRFileUtil.uri; earlier versions
        // use a file Uri of imageCropFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.putExtra("output", AndroidRFileUtil.uri);
        } else {
            Uri imageCropUri = Uri.fromFile(imageCropFile);
            intent.putExtra("output", imageCropUri);
        }
        startActivityForResult(intent, CROP_PHOTO); // 启动裁剪程序
    }

    private File getCacheFile(File dir, String newImage) {
        // Any existing file is deleted and recreated so each capture starts empty. If
        // createNewFile throws, the error is only printed and the file object is still returned.
        File file = new File(dir, newImage);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getDiskCacheDir(Context context) {
        String cachaPath;
        // External cache is used when storage is mounted or not removable; otherwise the internal
        // cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachaPath = context.getExternalCacheDir().getPath();
        } else {
            cachaPath = context.getCacheDir().getPath();
        }
        return cachaPath;
    }


    /**
     * 回调结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //调用onActivityResult方法传入中间值
        showPop(mCenteVolume, mCenteMoney);
        // The popup was reopened above before this check, so it comes back even when the camera,
        // album or crop was cancelled.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Each step feeds the next: a camera shot or album pick goes to gotoCrop, and a
            // finished crop goes to uploadPhoto.
            case TAKE_PHOTO:
                gotoCrop(imageUri);
                break;

            case CHOOSE_PHOTO:
                if (data != null) {
                    Uri uri = data.getData();
                    // 把图片的 Uri 地址传入到裁剪工具中去, CROP_PHOTO 是标记, 是裁剪后产生的图片
                    gotoCrop(uri);
                }
                break;

            case CROP_PHOTO: // 裁剪完成
                try {
                    // On R and later the cropped image is read back through
                    // AndroidRFileUtil.getCropFile; a null result shows a retry toast instead of
                    // uploading. Any exception is printed and swallowed.
                    if (imageCropFile != null && imageCropFile.getAbsolutePath() != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (AndroidRFileUtil.uri != null) {
                                imageCropFile = AndroidRFileUtil.getCropFile(this, AndroidRFileUtil.uri);
                                if (imageCropFile == null) {
                                    showToast("选取失败请重试!");
                                } else {
                                    uploadPhoto();
                                }
                            }
                        } else {
                            uploadPhoto();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadPhoto() {
        // Uploads the single cropped file together with the uid and a fixed type value.
        Map<String, String> settings = new HashMap<>();
        settings.put("uid", AppSpUtil.getUid());
        settings.put("type", String.valueOf(150));
        String imgPath = imageCropFile.getAbsolutePath();
        UploadHelper.getInstance().uploadMultiPhoto(settings, Arrays.asList(imgPath), new UploadListener() {
            @Override
            public void onSuccess(BaseBean<List<UploadPhotoBean>> response) {
                if (response.data != null) {
                    showComplete();
                    List<UploadPhotoBean> result = response.data;
                    List<String> picStr = new ArrayList<>();
                    // Each returned item overwrites profileId and mImgUrl, so the last item wins.
                    // Each one also shows the close icon and loads its url into the popup image.
                    for (UploadPhotoBean bean : result) {
                        profileId = bean.getId() + "";
                        mImgUrl = bean.getUrl();
                        mPopupWindow.outImgvClose.setVisibility(View.VISIBLE);
                        ImageLoader.LoadImage(KeepAccountActivity.this, bean.getUrl(), mPopupWindow.outImgvNote);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On error profileId and mImgUrl keep their previous values.
                showComplete();
                showToast("图片上传出错,请重试!");
            }
        });
    }
    //----------刷新图片动态更换image----END-------//
}

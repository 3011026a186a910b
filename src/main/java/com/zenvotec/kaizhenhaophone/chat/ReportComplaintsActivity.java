/*
 * Lets the user report another user with text, an optional contact and a set of photos. The
 * header's submit button checks the text and then, if there are photos, compresses them on an io
 * thread. It uploads them, joins the returned ids with semicolons and sends one feedback request
 * carrying the reported uid; with no photos it submits directly. Picking and previewing go through
 * the picker activities, whose results onActivityResult merges back into the nine-photo layout.
 * mDisposable holds the compression stream and is cleared on destroy.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadListener;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * 举报
 */

public class ReportComplaintsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_contact)
    EditText mEtContact;
    @BindView(R.id.npl_item_moment_photos)
    BGASortableNinePhotoLayout mPhotoLayout;

    // 添加图片
    private static final int RC_CHOOSE_PHOTO = 1;
    // 图片预览
    private static final int RC_PHOTO_PREVIEW = 2;

    /**
     * Holds only the compression stream started in save; network calls are registered through
     * addDisposable instead.
     */
    private CompositeDisposable mDisposable;

    /**
     * Uid of the reported user, read from the "uid" extra and defaulting to 0, then sent as
     * chatUid.
     */
    private int mFriendUid;

    @Override
    protected String getHeaderTitle() {
        return "举报";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report_complaints;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDisposable = new CompositeDisposable();
    }

    @Override
    protected void initUI() {

        Intent intent = getIntent();
        // An empty headurl or name leaves the layout's defaults in place.
        if (intent != null) {
            mFriendUid = intent.getIntExtra("uid", 0);
            String headurl = intent.getStringExtra("headurl");
            if (!TextUtils.isEmpty(headurl))
                ImageLoader.LoadRoundImageWithDefault(this, headurl, ivHead, 5);
            String name = intent.getStringExtra("name");
            if (!TextUtils.isEmpty(name))
                tvName.setText(name);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        mPhotoLayout.setDelegate(this);
    }

    @Override
    protected void getHeaderRightButton(Button mBtnRight) {
        super.getHeaderRightButton(mBtnRight);

        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setTextSize(13);
        mBtnRight.setText("提交");
        mBtnRight.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                save();
            }
        });
    }

    /**
     * 保存反馈
     */
    private void save() {
        //判断输入内容不为空
        String inputs = mEtContent.getText().toString().trim();
        // Only the content is required and contact may be empty. commit reads both fields again,
        // so edits made during the upload are what get sent.
        if (TextUtils.isEmpty(inputs)) {
            showToast("请输入需要反馈的内容");
            return;
        }
        ArrayList<String> photos = mPhotoLayout.getData();
        if (photos.size() == 0) {
            commit("");
        } else {
            showLoading("图片处理中...");
            // Luban compresses the list into Files on an io thread. If that fails, a toast appears
            // and the stream ends empty, so nothing is uploaded and the user can tap submit again.
            mDisposable.add(Flowable.just(photos)
                    .observeOn(Schedulers.io())
                    .map(list -> Luban.with(ReportComplaintsActivity.this).load(list).get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        showComplete();
                        showToast("图片处理失败");
                    })
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe(list -> {
                        // The compressed files are handed on to the upload as absolute paths.
                        ArrayList<String> sendPhotos = new ArrayList<>();
                        for (File file : list) {
                            sendPhotos.add(file.getAbsolutePath());
                        }
                        uploadPhotos(sendPhotos);
                    }));
        }
    }

    private void uploadPhotos(ArrayList<String> photos) {
        showLoading("图片上传中...");
        //主要是UID和TYPE属性
        Map<String, String> photoParams = new HashMap<>();
        photoParams.put("uid", AppSpUtil.getUid());
        photoParams.put("type", "145");
        //上传图片
        UploadHelper.getInstance().uploadMultiPhoto(photoParams, photos, new UploadListener() {
            @Override
            public void onSuccess(BaseBean<List<UploadPhotoBean>> baseBean) {
                // A null data list counts as failure. Otherwise the ids are joined with ';', so
                // ids 12 and 34 become "12;34".
                if (baseBean.data != null) {
                    List<UploadPhotoBean> beanList = baseBean.data;
                    ArrayList<String> newId = new ArrayList<>();
                    for (UploadPhotoBean bean : beanList) {
                        newId.add(String.valueOf(bean.getId()));
                    }
                    String newIdString = TextUtils.join(";", newId);
                    //提交除图片以外的信息
                    commit(newIdString);

                } else {
                    showComplete();
                    showToast("图片上传失败");
                }
            }

            @Override
            public void onError(String errMsg) {
                // An upload error stops the flow with the error text; the picked photos stay in
                // the layout, so submit can be retried.
                showComplete();
                showToast(errMsg);
            }
        });
    }

    private void commit(String newIdString) {
        String inputs = mEtContent.getText().toString().trim();
        String contact = mEtContact.getText().toString().trim();

        showLoading("正在提交...");
        // Fields sent: uid, appType 4, the trimmed content, the photo id string (empty when there
        // are no photos), the trimmed contact and the reported uid.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("appType", 4);
        map.put("content", inputs);
        map.put("images", newIdString);
        map.put("contact", contact);
        map.put("chatUid", mFriendUid);
        addDisposable(ApiManager.getApiService().feedback(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast("提交成功！");
                // The screen closes only on success; on failure the input stays for a retry.
                finish();
            }

            @Override
            public void onFailure(String errorMsg, ErrorType type) {
                showComplete();
                showToast(errorMsg);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

        //先隐藏键盘
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
        // The storage permissions are requested on each tap on the add cell. hasPermission opens
        // the picker without checking isAll.
        XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The picker may add only what still fits: a layout allowing 9 and holding
                        // 4 lets 5 more be chosen.
                        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(ReportComplaintsActivity.this)
                                .cameraFileDir(null) // 拍照后照片的存放目录
                                .maxChooseCount(mPhotoLayout.getMaxItemCount() - mPhotoLayout.getItemCount())// 图片选择张数的最大值
                                .selectedPhotos(null) // 当前已选中的图片路径集合
                                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                .build();
                        startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(ReportComplaintsActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview opens with every current photo selected; onActivityResult then replaces the
        // layout's photos with whatever is still selected.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models) // 当前预览的图片路径集合
                .selectedPhotos(models) // 当前已选中的图片路径集合
                .maxChooseCount(mPhotoLayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(position) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build();
        startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
    }

    /**
     * Nothing is done on reorder; save reads the current order from mPhotoLayout.getData().
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview result is applied whatever the resultCode, replacing all photos. Picker
        // results are added only on RESULT_OK, as a copy of the returned list.
        if (requestCode == RC_PHOTO_PREVIEW) {
            mPhotoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);

            ArrayList<String> copySelectedPhotos = new ArrayList<>(selectedPhotos);

            mPhotoLayout.addMoreData(copySelectedPhotos);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes a compression that is still running, so its callbacks do not reach the
        // destroyed screen.
        mDisposable.clear();
    }
}

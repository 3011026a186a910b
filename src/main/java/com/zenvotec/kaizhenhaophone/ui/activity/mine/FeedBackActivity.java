/*
 * Collects a feedback message, optional photos and a contact string, then posts them to the
 * feedback API. Pressing the header's submit button calls save(), which needs non-empty content.
 * With no photos it goes straight to commit(""). Otherwise the photos are compressed with Luban on
 * an IO thread, then uploaded through uploadPhotos(), and the returned photo IDs are joined and
 * passed to commit(). The nine-photo layout is both the photo store and the delegate source. Its
 * add and tap events open the photo picker or preview, and onActivityResult writes the returned
 * paths back into the layout.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * @Description 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate{

    /**
     * Request codes that onActivityResult uses to tell a picker result (adds photos) from a
     * preview result (replaces the whole list).
     */
    private static final int RC_CHOOSE_PHOTO = 1;
    private static final int RC_PHOTO_PREVIEW = 2;

    /**
     * These three views are assigned by FeedBackActivity_ViewBinding from the layout ids
     * et_content, photoLayout and et_contact.
     */
    EditText mEtContent;
    BGASortableNinePhotoLayout mPhotoLayout;
    EditText mEtContact;

    /**
     * Holds only the compression pipeline started in save(). It is created in initData and cleared
     * in onDestroy, so a compression still running when the screen closes is dropped.
     */
    private CompositeDisposable mDisposable;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDisposable = new CompositeDisposable();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registers this activity as the layout's Delegate, so add, delete, tap and reorder events
        // reach the four on*NinePhotoItem* callbacks below.
        mPhotoLayout.setDelegate(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected String getHeaderTitle() {
        return "意见反馈";
    }

    /**
     * Turns the shared header's right button into the visible submit button, which starts the
     * whole submit chain through save().
     */
    @Override
    protected void getHeaderRightButton(Button headerRightTv) {
        super.getHeaderRightButton(headerRightTv);
        headerRightTv.setVisibility(View.VISIBLE);
        headerRightTv.setTextSize(13);
        headerRightTv.setText("提交");
        headerRightTv.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                save();
            }
        });
    }

    /**
     * The content is trimmed before the empty check, so input made only of spaces counts as empty
     * and nothing is sent.
     */
    private void save() {
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入需要反馈的内容");
            return;
        }

        ArrayList<String> arrPhoto = mPhotoLayout.getData();
        // With no photos, the compress and upload steps are skipped and an empty images value is
        // sent.
        if (arrPhoto.size() == 0){
            commit("");
        } else {
            showLoading("图片处理中...");
            // Compress the selected photos off the main thread before uploading
            mDisposable.add(Flowable.just(arrPhoto).observeOn(Schedulers.io())
                    .map(arr -> Luban.with(FeedBackActivity.this).load(arr).get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        // doOnError runs before onErrorResumeNext swaps the failure for an empty
                        // stream. The subscriber therefore never gets an error, and this block is
                        // the only place that closes the loading dialog and reports the failure.
                        showComplete();
                        showToast("图片处理失败");
                    })
                    .onErrorResumeNext(Flowable.empty())
                    .subscribe(files -> {
                        // Luban returns File objects, but the uploader takes path strings, so each
                        // compressed file is converted to its absolute path in the same order.
                        ArrayList<String> array = new ArrayList<>();
                        for (File file : files) {
                            String path = file.getAbsolutePath();
                            array.add(path);
                        }
                        uploadPhotos(array);
                    }));
        }
    }

    /**
     * Sends all compressed paths in one multi-photo request together with the uid and the fixed
     * type value. On success it hands the server-assigned IDs to commit(), which keeps the loading
     * state going into the submit step.
     */
    private void uploadPhotos(ArrayList<String> array) {
        showLoading("图片上传中...");
        Map<String, String> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", "145");
        UploadHelper.getInstance().uploadMultiPhoto(map, array, new UploadListener() {
            @Override
            public void onSuccess(BaseBean<List<UploadPhotoBean>> data) {
                if (data.data != null) {
                    List<UploadPhotoBean> list = data.data;
                    ArrayList<String> arr = new ArrayList<>();
                    for (UploadPhotoBean bean : list) {
                        arr.add(String.valueOf(bean.getId()));
                    }

                    // IDs are joined with semicolons in the order the server returned them. For
                    // example, IDs 12 and 34 become "12;34".
                    String result = TextUtils.join(";", arr);
                    commit(result);
                } else {
                    // A success response with no data list is treated as a failed upload, so
                    // feedback is never submitted without its photos.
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
     * Re-reads the content and contact fields at submit time. images is either "" or the
     * semicolon-joined ID string built by uploadPhotos().
     */
    private void commit(String images){
        String content = mEtContent.getText().toString().trim();
        String contact = mEtContact.getText().toString().trim();
        showLoading("正在提交...");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("appType", 1);
        map.put("content", content);
        map.put("images", images);
        map.put("contact", contact);
        addDisposable(ApiManager.getApiService().feedback(map), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                showComplete();
                showToast("提交成功！");
                // The screen closes only after the server accepts the feedback. On failure it
                // stays open so the user can try again.
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Hides the soft keyboard before leaving for the picker, so it is not still showing when
        // the user returns.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }

        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // Lets the user pick only as many photos as the layout has room for. For
                        // example, a layout that allows 9 and already holds 3 allows 6.
                        Intent intent = new BGAPhotoPickerActivity.IntentBuilder(FeedBackActivity.this)
                                .cameraFileDir(null)
                                .maxChooseCount(mPhotoLayout.getMaxItemCount() - mPhotoLayout.getItemCount())
                                .selectedPhotos(null)
                                .pauseOnScroll(false)
                                .build();
                        startActivityForResult(intent, RC_CHOOSE_PHOTO);
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial. The user is then sent to the app's
                        // permission settings, because asking again would show no dialog.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            XXPermissions.gotoPermissionSettings(FeedBackActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Deleting only changes the layout. Any earlier picks are read back from
        // mPhotoLayout.getData() at submit time.
        mPhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Passes the current list as both the preview and the selected set, so photos the user
        // deselects in the preview drop out when the result comes back.
        Intent intent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(mPhotoLayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(intent, RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_PHOTO_PREVIEW) {
            // The preview result replaces the layout's whole list, not just the tapped photo.
            mPhotoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_CHOOSE_PHOTO && resultCode == RESULT_OK){
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            // The picker's list is copied into a new list before it is added to the layout.
            ArrayList<String> arrPhoto = new ArrayList<>(photos);
            mPhotoLayout.addMoreData(arrPhoto);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending compression, so its callbacks cannot run against a destroyed
        // activity.
        mDisposable.clear();
    }
}

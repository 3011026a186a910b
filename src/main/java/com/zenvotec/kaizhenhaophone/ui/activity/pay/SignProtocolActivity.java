/*
 * Loads the lending agreement text for the current user, fills in car type, plate and date, and
 * lets the user sign it before uploading the result. initData fetches the text and shows the
 * scroll view. onViewClicked requires the checkbox to be ticked. The first tap on the main button
 * opens the signature popup. That popup posts SignRecieveEvent, and onRefreshEvent shows the
 * signature and calls savePDF, which writes a PNG snapshot of the page to getSignImageFile. The
 * next tap calls uploadPDF, which sends that same file and then posts UploadSignSecEvent and
 * finishes. isCheck, isSigned, mMob and the image file are the state these steps share.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.SignProtocolBean;
import com.zenvotec.kaizhenhaophone.bean.event.SignRecieveEvent;
import com.zenvotec.kaizhenhaophone.bean.event.UploadSignSecEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.http.upload.UploadHelper;
import com.zenvotec.kaizhenhaophone.http.upload.UploadSingleFileListener;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignProtocolActivity extends BaseActivity {
    TextView mTvContent;
    TextView mTvSign;
    ImageView mIvCheck;
    ImageView mIvSign;
    ImageView mIvBtn;
    ScrollView mScrollView;
    /**
     * Toggled by the checkbox. Both branches of the main button are blocked while it is false.
     */
    private boolean isCheck = false;
    /**
     * Set once a signature arrives. From then on the main button uploads instead of opening the
     * signature popup.
     */
    private boolean isSigned = false;

    /**
     * mMob and mSim start as empty strings. If the server sends no mobile number, the upload file
     * name gets an empty part instead of "null".
     */
    private String mCarNum, mCarTypeName, mMob = "", mSim = "";


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return "签订领用协议";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sign_protocol;
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any of these extras may be missing from the intent. Missing car values are turned into
        // "" below because String.replace would throw on a null replacement.
        mCarNum = getIntent().getStringExtra("BUNDLE_CAR_NUM");
        mCarTypeName = getIntent().getStringExtra("BUNDLE_CARTYPE_NAME");
        mSim = getIntent().getStringExtra("sim");
        if (TextUtils.isEmpty(mCarNum)) {
            mCarNum = "";

        }


        if (TextUtils.isEmpty(mCarTypeName)) {
            mCarTypeName = "";
        }

        // The agreement area stays hidden until a non-empty text is loaded. On failure or an empty
        // response it remains hidden.
        mScrollView.setVisibility(View.GONE);
        showLoading("正在查询协议内容，请稍候");
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getReceiveProtocol(map), new BaseObserver<BaseBean<SignProtocolBean>>() {


            @Override
            public void onSuccess(BaseBean<SignProtocolBean> baseBean) {
                showComplete();
                // An empty or missing content field counts as "not found", so the placeholders are
                // never replaced in a blank text.
                if (baseBean == null || baseBean.data == null || TextUtils.isEmpty(baseBean.data.getContent())) {
                    ToastUtil.showToast("没有查到协议内容。");
                    return;
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                String date = sdf.format(new Date());
                // Each placeholder is replaced wherever it occurs. For example, "{lpn}" with
                // mCarNum "A1" becomes "A1", and "{date}" becomes today's date in yyyy/MM/dd form.
                // The result is rendered as HTML.
                String protocol = baseBean.data.getContent().replace("{carType}", mCarTypeName).replace("{lpn}", mCarNum).replace("{date}", date);
                mTvContent.setText(Html.fromHtml(protocol));

                if (!TextUtils.isEmpty(baseBean.data.getMob())) {

                    mMob = baseBean.data.getMob();
                }

                mScrollView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }


    /**
     * Bound by the view binding to both iv_btn and iv_check.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn:
                //签名或者提交
                if (!isCheck) {
                    ToastUtil.showToast("请先确认以上内容乙方已熟读并理解");
                    return;
                }

                if (isSigned) {
                    uploadPDF();

                } else {
                    // The popup reports a confirmed signature back through SignRecieveEvent, which
                    // is handled in onRefreshEvent.
                    new SignatureActivity(this).showPopupWindow();


                }


                break;
            case R.id.iv_check:

                if (!isCheck) {
                    mIvCheck.setImageResource(R.drawable.checkbox_checked);

                } else {
                    mIvCheck.setImageResource(R.drawable.checkbox_unchecked);

                }

                // The flag is flipped after the icon is set, so the icon choice above reads the
                // old state.
                isCheck = !isCheck;

                break;

        }
    }

    /**
     * Despite the file name parameters, it uploads the PNG that savePDF wrote to getSignImageFile.
     * For example, mCarNum "A1" and mMob "138" give the fileName "A1_138_" followed by today's
     * date in the Chinese year/month/day format.
     */
    private void uploadPDF() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sdf.format(new Date());

        Map params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());

        params.put("fileName", mCarNum + "_" + mMob + "_" + date);
        params.put("sim", !TextUtils.isEmpty(mSim) ? mSim : "");

        UploadHelper.getInstance().uploadSignPDF(params,
                getSignImageFile().getAbsolutePath(), new UploadSingleFileListener() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        showComplete();
                        // rc == 1 is treated as success. Any other value shows the server's errMsg
                        // and keeps the screen open so the user can retry.
                        if (bean.rc == 1) {
                            ToastUtil.showToast("签订成功!");

                            UploadSignSecEvent event = new UploadSignSecEvent();
                            // Other subscribers learn that the signed agreement was accepted, and
                            // the screen then closes.
                            EventBus.getDefault().post(event);

                            finish();
                        } else {
                            showToast(bean.errMsg);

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
     * Runs on the main thread because it updates views. It is posted by the signature popup's OK
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SignRecieveEvent event) {
        mIvSign.setImageBitmap(event.getSignBitmap());
        mIvBtn.setImageResource(R.mipmap.sign_commit);
        isSigned = true;
        // The button stays hidden until savePDF has written the image, so an upload cannot start
        // before the file exists.
        mIvBtn.setVisibility(View.GONE);

        mTvSign.setVisibility(View.VISIBLE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date = sdf.format(new Date());
        mTvSign.setText("签订时间:" + date);

        //生成一张图片
        savePDF();
    }

    /****
     * 创建 canvas 绘制指定长度的 view
     *
     * @param scrollView
     * @param scrollHeight
     * @return
     */
    public Bitmap getBitmapFromView(View scrollView, int scrollHeight) {
        int width = scrollView.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, scrollHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = scrollView.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        scrollView.draw(canvas);
        return bitmap;
    }


    private void savePDF() {

        XXPermissions permissions = XXPermissions.with(getActivity());
        permissions.permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (!isAll) {
                            ToastUtil.showToast("部分权限未正常授予,请重新授权");
                        } else {

                            showLoading("正在生成协议文档，请稍候");


                            // The bottom of the scroll view's single child is the full content
                            // height, so the whole agreement is captured rather than only the
                            // visible part. The 80 px margin is added below it. For example, a
                            // bottom of 2000 gives a 2080-pixel-tall bitmap.
                            int height = mScrollView.getChildAt(0).getBottom() + 80;
                            Bitmap screenBitmap = getBitmapFromView(mScrollView, height);
                            // Same path that uploadPDF reads. Each signing overwrites it.
                            File file = getSignImageFile();
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                screenBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                                showComplete();
                                // The upload button is shown again only after a successful write.
                                // If an exception occurs it stays hidden.
                                mIvBtn.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showComplete();
                            }

                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick is true when the user has permanently denied the permission.
                        // Asking again is then pointless, so the system settings page is opened
                        // instead.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝，就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(getActivity());
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });

    }


    /**
     * Fixed name in the app's private files directory, shared by savePDF (writer) and uploadPDF
     * (reader).
     */
    private File getSignImageFile() {
        return new File(getFilesDir(), "invoice.png");
    }


    private void addImage(Document document, byte[] img) {
        Image image = null;
        try {
            image = Image.getInstance(img);
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            document.add(image);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


}

/*
 * Shows a QR code for either the current user (inType 1) or a chat group (inType 2), and lets the
 * user save it to the gallery or share it to a WeChat chat. initData reads the intent extras and
 * asks the server for a code id, using the user id or, for groups, the group id. On success the id
 * is encoded into a 500-pixel QR bitmap with the head image overlaid. That bitmap is kept in
 * codeBitmap, which stays null until the server answers with rc 1, and saving or sharing before
 * then produces no image. The header shows either the passed head bitmap or a grid combined from
 * the group members' avatar URLs.
 */
package com.zenvotec.kaizhenhaophone.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.QrcodeBean;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupListBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AndroidRFileUtil;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.EncodingUtils;
import com.zenvotec.kaizhenhaophone.util.PhotoUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.permission.OnPermission;
import com.zenvotec.kaizhenhaophone.util.permission.XXPermissions;
import com.zenvotec.kaizhenhaophone.widget.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二维码展示与分享
 */

public class CodeActivity extends BaseActivity {
    TextView mTitleContentText;
    Button mButtonRight;
    CircleImageView mIvHead;
    TextView mTvName;
    TextView mTvNote;
    ImageView mIvCode;
    TextView mTvMoreNote;
    /**
     * 0 when the extra is missing; 1 and 2 select the personal and group layouts, and the value is
     * also sent to the server and embedded in the QR content.
     */
    private int inType;
    private String name;
    private String note;
    /**
     * Decoded from the "headImageBitmap" byte extra and null without it; it is shown in the header
     * and also passed to the QR encoder.
     */
    private Bitmap headBitmap;
    private Bitmap codeBitmap;

    //分享缩略图大小
    private static final int THUMB_SIZE = 150;
    //微信接口
    private IWXAPI mWXApi;

    /**
     * Must be present when inType is 2, because its group id replaces the user id in the QR
     * request.
     */
    private ChatGroupListBean mFormChatGroup;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_code;
    }

    @Override
    protected String getHeaderTitle() {
        return "二维码";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        inType = getIntent().getIntExtra("inType", 0); //默认是0 没有类型
        name = getIntent().getStringExtra("name");
        note = getIntent().getStringExtra("note");
        byte[] byteArray = getIntent().getByteArrayExtra("headImageBitmap");
        if (byteArray != null)
            headBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

        mFormChatGroup = (ChatGroupListBean) getIntent().getSerializableExtra("FormChatGroup");
        // The API object is created once and registered under the same id string passed to the
        // factory; sharePicture sends through it.
        if (null == mWXApi) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        String id = AppSpUtil.getUid();
        // Both types send the user uid as "uid" and differ only in "infoid"; for example, a group
        // with id 88 sends "88".
        if (inType == 2) {
            id = String.valueOf(mFormChatGroup.getGroupID());
        }
        queryQrcode(id);
    }

    @Override
    protected void initUI() {
        mButtonRight.setBackground(getDrawable(R.mipmap.menu_sele_icon));

        if (!TextUtils.isEmpty(name))
            mTvName.setText(name);
        if (!TextUtils.isEmpty(note)) {
            mTvNote.setText(note);
        }

        // Types other than 1 and 2 leave the header image and the bottom note as the layout
        // defines them.
        if (inType == 1) {
            //个人二维码
            mIvHead.setImageBitmap(headBitmap);
            mTvMoreNote.setText("扫一扫上面的二维码图案，加我开真好语聊");
        } else if (inType == 2) {
            //群二维码
            if (mFormChatGroup != null) {
                // Skipped when no group bean was passed, which leaves the default header image.
                setGroupHead();
            }
            mTvMoreNote.setText("");
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                showSetHeadDialog();
                break;
        }
    }


    private void showSetHeadDialog() {
        String[] others = {"保存本地", "分享微信"};
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(others)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 saves after both storage permissions are granted and index 1
                        // shares; the cancel button only reaches onDismiss.
                        switch (index) {
                            case 0:
                                XXPermissions.with(getActivity())
                                        .permission(
                                                "android.permission.READ_EXTERNAL_STORAGE",
                                                "android.permission.WRITE_EXTERNAL_STORAGE"
                                        )
                                        .request(new OnPermission() {
                                            @Override
                                            public void hasPermission(List<String> granted, boolean all) {
                                                // A partial grant counts as a refusal, so saving
                                                // needs every requested permission.
                                                if (!all) {
                                                    ToastUtil.showToast("部分权限未正常授予,请重新授权");
                                                    return;
                                                }
                                                // A null bitmap means the QR request has not
                                                // succeeded yet, so the save reports failure without
                                                // touching storage.
                                                if (codeBitmap != null && saveBitmap(codeBitmap)) {
                                                    ToastUtil.showToast("保存成功");
                                                } else {
                                                    ToastUtil.showToast("保存失败");
                                                }
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {
                                                // quick is true when the system will no longer show
                                                // the permission dialog, so the user is sent to the
                                                // app's settings screen instead.
                                                if (quick) {
                                                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                                                    XXPermissions.gotoPermissionSettings(getActivity());
                                                } else {
                                                    ToastUtil.showToast("获取权限失败");
                                                }
                                            }
                                        });
                                break;
                            case 1:
                                sharePicture();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    /**
     * On API level 30 and above the image is written through a MediaStore insert and the returned
     * content Uri; on older levels it falls back to saveImage, and any exception from that becomes
     * false.
     */
    public boolean saveToGallery(Bitmap bmp) {
        if (Build.VERSION.SDK_INT >= 30) {
            String fileName = System.currentTimeMillis() + ".jpeg";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.DESCRIPTION, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri insertUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means the media store refused the entry, so nothing is written.
            if (insertUri == null) {
                return false;
            }
            AndroidRFileUtil.getCropFile(getActivity(), insertUri);
            try {
                OutputStream out = getActivity().getContentResolver().openOutputStream(insertUri);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // 向系统发送广播，通知相册刷新磁盘文件
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(insertUri);
            getActivity().sendBroadcast(scannerIntent);
            return true;
        }
        try {
            return saveImage();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the codeBitmap field into a DCIM/Camera folder under a millisecond-timestamp name,
     * creating the folder first; a failed open, flush or close returns false instead of throwing.
     */
    public boolean saveImage() throws IOException {
        File fileDir = new File("./sdcard/DCIM/Camera/");
        if (!fileDir.exists()) {
            fileDir.mkdirs();// 创建文件夹
        }


        File file = new File("./sdcard/DCIM/Camera/" + System.currentTimeMillis() + ".jpeg");// 将要保存图片的路径
        file.createNewFile();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            codeBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            return false;
        }
        try {
            fos.flush();
        } catch (IOException e) {
            return false;
        }
        try {
            fos.close();//一定要手动关闭输出流
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Sends the full QR bitmap plus a 150 by 150 scaled thumbnail as an image message to a WeChat
     * chat session; it returns silently if no code has been generated yet.
     */
    private void sharePicture() {
        if (codeBitmap == null) {
            return;
        }
        WXImageObject imgObj = new WXImageObject(codeBitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(codeBitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = PhotoUtil.bmpToByteArray(thumbBmp, true);
        msg.title = "二维码";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "imgshareappdata" at 12345 ms
        // gives "imgshareappdata12345" and each request gets a distinct transaction tag.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Prefixes each member's avatar path with the server address and hands the URLs to
     * CombineBitmap, which loads them into mIvHead as a grid of size 70 with a gap of 1.
     */
    private void setGroupHead() {
        //设置群头像
        List<String> headIcoLlist = mFormChatGroup.getHeadIcoLlist();
        int size = 0;
        int headIcoLlistSize = 0;
        if (null != headIcoLlist) {
            size = headIcoLlist.size();
            headIcoLlistSize = headIcoLlist.size();
        }
        List lastHead = new ArrayList();
        for (int i = 0; i < size; i++)
            lastHead.add(AppSpUtil.getServerAddress() + headIcoLlist.get(i));
        // Both counters start at the list size, so the placeholder count is 4 - 4 = 0 for four
        // avatars and 9 - 10 = -1 for ten, and in the second case the loop does not run; a null
        // list gives an empty URL array.
        if (headIcoLlistSize < 9 && headIcoLlistSize >= size)
            headIcoLlistSize = headIcoLlistSize - size;
        else headIcoLlistSize = 9 - size;
        for (int j = 0; j < headIcoLlistSize; j++) {
            lastHead.add(AppSpUtil.getServerAddress() + "/statics/image/mob_head.png");
        }
        String[] temp = new String[lastHead.size()];
        String[] urls = (String[]) lastHead.toArray(temp);
        CombineBitmap.init(this)
                .setLayoutManager(new WechatLayoutManager())
                .setSize(70)
                .setGap(1)
                .setUrls(urls)
                .setImageView(mIvHead)
                .build();
    }


    /**
     * The returned code id is wrapped as "kaizhenhaoCode_<id>_<inType>", so the last segment
     * carries the type; a response whose rc is not 1 leaves the image empty and shows no message.
     */
    private void queryQrcode(String infoid) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("type", inType);
        map.put("infoid", infoid);
        addDisposable(ApiManager.getApiService().createQrcode(map), new BaseObserver<QrcodeBean>() {
            @Override
            public void onSuccess(QrcodeBean qrcodeBean) {
                showComplete();
                if (qrcodeBean.rc == 1) {
                    String content = "kaizhenhaoCode_" + qrcodeBean.getCodeid() + "_" + inType;
                    codeBitmap = EncodingUtils.createQRCode(content, 500, 500, headBitmap);
                    mIvCode.setImageBitmap(codeBitmap);
                    if (inType == 2) {
                        if (qrcodeBean.getValidDate() != null) {
                            // Only group codes show the validity note, and it includes the
                            // server's date when the response has one.
                            mTvMoreNote.setText("该二维码七天内（" + qrcodeBean.getValidDate() + "前）有效，重新进入将更新");
                        } else {
                            mTvMoreNote.setText("该二维码七天内有效，重新进入将更新");
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg, ErrorType type) {
                showComplete();
                ToastUtil.showToast(errorMsg);
            }
        });
    }


    /**
     * Uses DCIM/Camera when the brand string is exactly "xiaomi" or "Huawei" and DCIM otherwise,
     * replaces any file with the same timestamp name, and writes a quality-90 JPEG.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        File file;
        String fileBmp = System.currentTimeMillis() + ".jpeg";
        String filePath;
        if (Build.BRAND.equals("xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileBmp;
        } else if (Build.BRAND.equals("Huawei")) {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileBmp;
        } else {
            filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileBmp;
        }
        file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // 插入图库
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileBmp, null);
            } else {
                // When compress returns false, the stream is closed and failure is reported
                // without registering anything in the gallery.
                out.close();
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                out.close();
            } catch (IOException ignored) {
            }
            return false;
        }

        // 发送广播，通知刷新图库的显示
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        // Only the working file is removed here; insertImage has already copied the image into the
        // media store, so the gallery entry remains.
        file.delete();
        return true;
    }
}

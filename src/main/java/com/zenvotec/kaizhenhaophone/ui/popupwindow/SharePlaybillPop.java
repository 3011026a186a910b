/*
 * Shows a poster image with its caption text in a popup and lets the user share the image. The
 * full constructor sets the caption and starts an AsyncTask that loads the image through Glide off
 * the UI thread. It calls ShareDownImageListener.onStart before the task runs and onStop once it
 * has finished. The loaded bitmap is kept in mBitmap, shown in the ImageView, and later handed to
 * SharePlaybillListener when share is clicked. That click also copies non-empty caption text to
 * the clipboard. cancelThread lets the owner stop a download that is still pending.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.PlaybillBean;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.GlideApp;

import java.util.concurrent.ExecutionException;

import razerdp.basepopup.BasePopupWindow;

public class SharePlaybillPop extends BasePopupWindow {
    ImageView mIvPlaybill;
    TextView mTvContent;
    private Context mContext;

    private String mImageUrl;
    private String mContent;

    private ImageTaskThread imageTaskThread;

    private ShareDownImageListener mShareDownImageListener;

    private Bitmap mBitmap;

    /**
     * Only binds the views: no caption, context, download or listener is set up here, so mContext
     * stays null and no image is loaded.
     */
    public SharePlaybillPop(Context context) {
        super(context);
        ButterKnife.bind(this, getContentView());
    }

    /**
     * Fields must be assigned before init(), because init reads mContent and mContext and starts
     * the download at once. The download listener must be set first too, since downImage calls
     * onStart synchronously.
     */
    public SharePlaybillPop(Context context, PlaybillBean playbillBean, ShareDownImageListener shareDownImageListener) {
        super(context);
        ButterKnife.bind(this, getContentView());
        mContext = context;
        mImageUrl = playbillBean.getImageUrl();
        mContent = playbillBean.getContent();
        mShareDownImageListener = shareDownImageListener;
        init();
    }

    private void init() {
        mTvContent.setText(mContent);
        downImage(mContext, mImageUrl);
    }

    private SharePlaybillListener mSharePlaybillListener;

    public void setSharePlayBillListener(SharePlaybillListener listener) {
        mSharePlaybillListener = listener;
    }


    public interface SharePlaybillListener {
        void onShareBar(Bitmap bitmap);

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_playbill);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // Sharing happens only when a share listener is set and a bitmap has loaded;
                // otherwise the click simply closes the popup.
                if (mSharePlaybillListener != null && mBitmap != null && !mBitmap.equals("")) {
                    // The caption goes to the clipboard only when the text, after
                    // CommonUtil.isNullString, has a length above zero. The copy happens before
                    // the bitmap is handed on.
                    if (CommonUtil.isNullString(mTvContent.getText().toString()).length() > 0) {
                        copyContent();
                    }
                    mSharePlaybillListener.onShareBar(mBitmap);
                }
                dismiss();
                break;
            case R.id.layout_close:
            case R.id.layout_close2:
            case R.id.tv_close:
                dismiss();
                break;

        }
    }

    /**
     * onStart runs on the calling thread before the task starts; onStop comes later from
     * onPostExecute. If the task is cancelled, AsyncTask skips onPostExecute, so onStop never
     * fires.
     */
    private void downImage(Context context, String url) {

        if (mShareDownImageListener != null)
            mShareDownImageListener.onStart();

        // A fresh task is made on each call, and the field keeps the latest one so cancelThread
        // can reach it.
        imageTaskThread = new ImageTaskThread();
        imageTaskThread.execute();
    }

    public interface ShareDownImageListener {
        void onStart();

        void onStop();
    }

    /**
     * A non-static inner class, so the background work reads the outer mImageUrl and mContext and
     * writes mBitmap.
     */
    class ImageTaskThread extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            // A task cancelled before it starts working returns null without touching Glide.
            if (isCancelled()) {
                return bitmap;
            }
            if (CommonUtil.isNullString(mImageUrl).length() > 0) {

                try {
                    // get() blocks this worker thread until Glide has decoded the image at the
                    // 800x1200 target size. Either exception yields null, which onPostExecute
                    // reports as a failed download.
                    bitmap = GlideApp.with(mContext).asBitmap().load(mImageUrl).into(800, 1200).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (mShareDownImageListener != null)
                mShareDownImageListener.onStop();

            // Runs on the UI thread. The result is stored for the share click even when it is
            // null, and a null result shows the failure toast.
            mBitmap = bitmap;
            if (mBitmap != null && !mBitmap.equals(""))
                mIvPlaybill.setImageBitmap(mBitmap);
            else
                ToastUtil.showToast("海报下载失败");

        }

    }

    /**
     * cancel(true) interrupts the worker, which can surface as InterruptedException inside get().
     * The image is then never set.
     */
    public void cancelThread() {
        if (imageTaskThread != null)
            imageTaskThread.cancel(true);
    }

    /**
     * Puts the caption on the primary clip under a fixed label, then tells the user it was copied.
     */
    private void copyContent() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", CommonUtil.isNullString(mTvContent.getText().toString()));
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtil.showToast("内容已复制，快去粘贴吧~");
    }

}

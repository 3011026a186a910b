/*
 * Shows an update prompt built from an UpdateBean and switches between a choice state and a
 * download-progress state. The constructor only stores the context, bean and listener. The layout
 * is inflated and the view fields are filled in onCreate, so showDownloadProgressView,
 * needForceUpdate and showDownloadProgress work only after the dialog has been shown. Confirm
 * hands control to confirmListener, while cancel dismisses the dialog.
 */
package com.zenvotec.kaizhenhaophone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.UpdateBean;
import com.zenvotec.kaizhenhaophone.util.YXOnClickListener;

public class UpdateDialog extends Dialog implements Runnable{
    /**
     * Called on each confirm click without a null check, so a null listener fails at click time
     * rather than at construction.
     */
    private confirmListener mConfirmListener;
    private Context mContext;
    private UpdateBean mUpdateBean;
    private View mView;
    private TextView mContentTv;
    private NumberProgressBar mProgressBar;
    private TextView mTvDownloading;
    private TextView mlineTv;
    private Button mCancelBtn;
    private Button mConfirmBtn;
    private LinearLayout mBottomLayout;


    public UpdateDialog(Context context, UpdateBean upadteBean, confirmListener confirmListener){
        super(context, R.style.ActionSheetDialogStyle);
        mConfirmListener = confirmListener;
        mContext = context;
        mUpdateBean = upadteBean;
    }

    /**
     * Reads the update text from mUpdateBean, which must be non-null here, and leaves the dialog
     * in its choice state.
     */
    private void initView(Context context) {
        // 获取Dialog布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.update_dailog, null);
        // 版本更新内容
        mContentTv = (TextView)mView.findViewById(R.id.content_tv);
        // 下载进度ProgressBar
        mProgressBar = (NumberProgressBar)mView.findViewById(R.id.progress_horizontal);
        //升级更新
        mTvDownloading = (TextView)mView.findViewById(R.id.tv_downloading);
        //旁边线条
        mlineTv = (TextView)mView.findViewById(R.id.tv_line);
        mCancelBtn = (Button)mView.findViewById(R.id.button_dialog_cancel);
        mConfirmBtn = (Button)mView.findViewById(R.id.button_dialog_confirm);
        mBottomLayout = (LinearLayout)mView.findViewById(R.id.bottom_layout);
        //设置不为空的检测
        String description = mUpdateBean.getBuildUpdateDescription();
        // An empty or null description is replaced by updateactivity_ver, then the build version,
        // then updateactivity_update; for version 2.1 the text is those two strings with 2.1
        // between them.
        if(TextUtils.isEmpty(description)){
            description = mContext.getResources().getString(R.string.updateactivity_ver)+ mUpdateBean.getBuildVersion()
                    +mContext.getResources().getString(R.string.updateactivity_update);
        }


        // 更新内容
        mContentTv.setText(description);

        // 获取窗口大小
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // Stretches the content to the full display width so the dialog spans the screen.
        mView.setMinimumWidth(display.getWidth());
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mView);
        // Back press and outside touches cannot close it, so the cancel button is the only dismiss
        // path the dialog itself offers.
        setCancelable(false);

        //下载中属性设置
        showDownloadProgressView(false);
        //确认升级
        mConfirmBtn.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                // Nothing here dismisses the dialog or shows the progress views; that needs a
                // separate showDownloadProgressView(true) call.
                mConfirmListener.onConfirmClick();
            }
        });
        mCancelBtn.setOnClickListener(new YXOnClickListener() {
            @Override
            public void onNewClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * True hides the buttons and the line and shows the progress bar and its label; false does the
     * reverse.
     */
    public void showDownloadProgressView(boolean isDowloading) {
        if (isDowloading){
            mBottomLayout.setVisibility(View.GONE);
            mlineTv.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mTvDownloading.setVisibility(View.VISIBLE);
        }else{
            mBottomLayout.setVisibility(View.VISIBLE);
            mlineTv.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            mProgressBar.setVisibility(View.INVISIBLE);
            mTvDownloading.setVisibility(View.GONE);
        }
    }

    /**
     * Hiding cancel leaves confirm as the only way forward, since the dialog is not cancelable.
     */
    public void needForceUpdate(){
        mCancelBtn.setVisibility(View.GONE);
    }

    public void showDownloadProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void run() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the views here rather than in the constructor, so getWindow and setContentView
        // run during the dialog's creation.
        initView(mContext);
    }

    public interface confirmListener {
        void onConfirmClick();
    }
}

/*
 * A popup that shows a remotely loaded cover image with rounded corners and two buttons. The close
 * button only dismisses it. The play button dismisses it, logs an event and opens WebViewActivity
 * on the URL given to the constructor. The constructor stores the image and web URLs, then calls
 * init() to start the image load. Views and click handling are wired through the generated
 * FunctionintroductionPop_ViewBinding.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow.jpushpop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.mine.WebViewActivity;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.GlideApp;

import razerdp.basepopup.BasePopupWindow;

public class FunctionintroductionPop extends BasePopupWindow {

    ImageView mIvCoverImage;
    private Context mContext;
    private String mCoverImage;
    private String mWebUrl;

    public FunctionintroductionPop(Context context, String coverImage, String webUrl) {
        super(context);
        this.mContext = context;
        // Binding has to happen before init(), because init() loads into mIvCoverImage and that
        // field is only set by the binding.
        ButterKnife.bind(this, getContentView());
        this.mCoverImage = coverImage;
        this.mWebUrl = webUrl;
        init();
    }

    private void init() {
        // Touches outside the popup do not close it, so only the two buttons can dismiss it.
        setOutSideDismiss(false);
        // The corner radius is 5dp converted to pixels, so it looks the same size on every screen
        // density.
        RoundedCornersTransform roundedCornersTransform = new RoundedCornersTransform(mContext,
                CommonUtil.dip2px(5f));
        roundedCornersTransform.setNeedCorner(true, true, false, false);
        // Turning off the disk cache and using a new timestamp signature on each load means cached
        // copies are skipped, so an image changed at the same URL is fetched again.
        GlideApp.with(mContext)
                .load(mCoverImage)
                .apply((new RequestOptions())
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(roundedCornersTransform))
                .signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(R.mipmap.icon_cover_image)
                .into(mIvCoverImage);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_jpush_functionintroduction);
    }

    /**
     * Called by the binding's debounced listeners on tv_play and iv_cloese. Clicks on any other id
     * fall through and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cloese:
                //关闭弹窗
                dismiss();
                break;
            case R.id.tv_play:
                dismiss();
                CommonUtil.onEventObject("jpush_custom_message_functionintroduction");
                // The web page URL is passed under the "weburl" extra, taken from the constructor
                // argument.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("weburl", mWebUrl);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

}

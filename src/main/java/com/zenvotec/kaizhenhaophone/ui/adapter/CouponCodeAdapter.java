/*
 * Lists coupon codes. A code whose state is 1 or 2 is struck through with its QR image hidden; any
 * other state shows the code plainly with a QR image. The QR bitmap is encoded from the item's
 * code info by a runnable posted to the image view after the bind.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.CouponCodeBean;

import java.util.List;

public class CouponCodeAdapter extends BaseQuickAdapter<CouponCodeBean, BaseViewHolder> {

    public CouponCodeAdapter(int layoutResId, List<CouponCodeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CouponCodeBean item) {
        final TextView tvCouponCode = holder.getView(R.id.tv_coupon_code);
        final ImageView ivCode = holder.getView(R.id.iv_code);
        tvCouponCode.setText(item.getCode());
        if (item.getCodeState() == 1) {
            ivCode.setVisibility(View.GONE);
            // OR-ing the flag keeps the view's other paint flags intact.
            tvCouponCode.setPaintFlags(tvCouponCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if (item.getCodeState() == 2) {
            ivCode.setVisibility(View.GONE);
            tvCouponCode.setPaintFlags(tvCouponCode.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ivCode.setVisibility(View.VISIBLE);
            // The strike flag must be cleared explicitly, because holders are recycled and may
            // still carry it from a used code.
            tvCouponCode.setPaintFlags(tvCouponCode.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            // post defers the encoding to the main thread's queue until after the current bind.
            // The 150 dp side is converted to pixels first, and the encoding itself still runs on
            // the main thread.
            ivCode.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(item.getCodeInfo(), BGAQRCodeUtil.dp2px(App.getContext().getApplicationContext(), 150));
                    ivCode.setImageBitmap(bitmap);
                }
            });
        }
    }
}

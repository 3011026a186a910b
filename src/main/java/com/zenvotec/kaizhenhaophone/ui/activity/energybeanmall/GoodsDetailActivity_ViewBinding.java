/*
 * Connects GoodsDetailActivity's view fields to the views in its layout and routes exchange-button
 * clicks to exchangeOnclickListener; unbind reverses this. The constructor looks up each id under
 * a root view and assigns the typed view into the target's package-visible fields. unbind may be
 * called only once, and afterwards the target's view fields are null.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    private GoodsDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener installed here.
     */
    private View exchangeBtnView;

    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity activity) {
        // Binding straight from the activity uses its window's decor view as the root in which ids
        // are searched.
        this(activity, activity.getWindow().getDecorView());
    }

    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View view) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or the
        // view has a different class, so layout changes must keep these ids and types.
        target.mGoodsImageView = Utils.findRequiredViewAsType(view, R.id.iamge_goods, "field 'mGoodsImageView'", ImageView.class);
        target.mNameEdit = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'mNameEdit'", EditText.class);
        target.mMobileEdit = Utils.findRequiredViewAsType(view, R.id.et_mobile, "field 'mMobileEdit'", EditText.class);
        target.mAddrEdit = Utils.findRequiredViewAsType(view, R.id.et_addr, "field 'mAddrEdit'", EditText.class);
        target.mBeanNumText = Utils.findRequiredViewAsType(view, R.id.text_bean, "field 'mBeanNumText'", TextView.class);
        target.mCheckBtn = Utils.findRequiredViewAsType(view, R.id.button_check, "field 'mCheckBtn'", Button.class);
        // The exchange button is found once, cast for the field, and given a debouncing listener
        // that ignores clicks arriving in quick succession before calling exchangeOnclickListener.
        View view2 = Utils.findRequiredView(view, R.id.btn_exchange, "field 'mExchangeBtn' and method 'exchangeOnclickListener'");
        target.mExchangeBtn = Utils.castView(view2, R.id.btn_exchange, "field 'mExchangeBtn'", Button.class);
        exchangeBtnView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exchangeOnclickListener();
            }
        });
        target.mInfoText = Utils.findRequiredViewAsType(view, R.id.text_info, "field 'mInfoText'", TextView.class);
        target.mDefaultText = Utils.findRequiredViewAsType(view, R.id.text_defalt, "field 'mDefaultText'", TextView.class);
        target.mLayoutMyBean = Utils.findRequiredViewAsType(view, R.id.layout_my_bean, "field 'mLayoutMyBean'", LinearLayout.class);
        target.mTvAdd = Utils.findRequiredViewAsType(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        target.mTvMyCT = Utils.findRequiredViewAsType(view, R.id.tv_my_CT, "field 'mTvMyCT'", TextView.class);
        target.mLayoutMyCT = Utils.findRequiredViewAsType(view, R.id.layout_my_CT, "field 'mLayoutMyCT'", LinearLayout.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(view, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvStock = Utils.findRequiredViewAsType(view, R.id.tv_stock, "field 'mTvStock'", TextView.class);
        target.mTvExchangeNum = Utils.findRequiredViewAsType(view, R.id.tv_exchange_num, "field 'mTvExchangeNum'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGoodsImageView = null;
        target.mNameEdit = null;
        target.mMobileEdit = null;
        target.mAddrEdit = null;
        target.mBeanNumText = null;
        target.mCheckBtn = null;
        target.mExchangeBtn = null;
        target.mInfoText = null;
        target.mDefaultText = null;
        target.mLayoutMyBean = null;
        target.mTvAdd = null;
        target.mTvMyCT = null;
        target.mLayoutMyCT = null;
        target.mTvDescribe = null;
        target.mTvDate = null;
        target.mTvStock = null;
        target.mTvExchangeNum = null;

        // Removing the listener drops the anonymous listener's hold on the activity through the
        // button.
        exchangeBtnView.setOnClickListener(null);
        exchangeBtnView = null;
    }
}

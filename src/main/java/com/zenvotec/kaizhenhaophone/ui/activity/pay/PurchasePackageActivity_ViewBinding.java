/*
 * Connects PurchasePackageActivity to its layout. The package list, the purchase button and the
 * process layout are looked up by id and stored in the activity's @BindView fields. Taps on the
 * button call onViewClicked, which here takes no argument. The button is also kept in
 * view2131296418, so unbind can remove its listener after clearing the fields. unbind works once
 * and then throws.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class PurchasePackageActivity_ViewBinding implements Unbinder {
    private PurchasePackageActivity target;
    private View view2131296418;

    public PurchasePackageActivity_ViewBinding(PurchasePackageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PurchasePackageActivity_ViewBinding(final PurchasePackageActivity target, View source) {
        this.target = target;

        View view;
        target.mRlPackage = Utils.findRequiredViewAsType(source, R.id.rl_package, "field 'mRlPackage'", RecyclerView.class);
        // The button is both a field and a click source, so it is found once and then cast to
        // Button. The cast throws if the layout holds another view type at this id.
        view = Utils.findRequiredView(source, R.id.btn_purchase_package, "field 'mBtnPurchasePackage' and method 'onViewClicked'");
        target.mBtnPurchasePackage = Utils.castView(view, R.id.btn_purchase_package, "field 'mBtnPurchasePackage'", Button.class);
        view2131296418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped, because the activity's handler takes no parameter.
                target.onViewClicked();
            }
        });
        // A required view missing from the layout makes the constructor throw, even after the
        // click listener is set.
        target.mLayoutProcess = Utils.findRequiredViewAsType(source, R.id.layout_process, "field 'mLayoutProcess'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PurchasePackageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlPackage = null;
        target.mBtnPurchasePackage = null;
        target.mLayoutProcess = null;

        // The listener is removed through the kept view, because the activity's button field was
        // already set to null.
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
    }
}

/*
 * Connects a WaybillTrackActivity to its layout. The constructor looks up seven views by id in the
 * given root, casts them, and stores them in the activity's fields. It also hooks the go_iv image
 * and the button_left button to the activity's onViewClicked. unbind reverses all of this and may
 * run only once; after it, those fields are null and both click listeners are removed.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.waybill;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenvotec.kaizhenhaophone.R;

public class WaybillTrackActivity_ViewBinding implements Unbinder {
    private WaybillTrackActivity target;

    private View goIvClickView;
    private View buttonLeftClickView;

    public WaybillTrackActivity_ViewBinding(WaybillTrackActivity target) {
        // With no root given, lookups search the activity's whole window decor view, so the ids
        // may sit anywhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    public WaybillTrackActivity_ViewBinding(final WaybillTrackActivity target, View source) {
        this.target = target;

        target.mTitleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitleContentText'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mAddrTv = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'mAddrTv'", TextView.class);
        View view;
        // findRequiredView throws if the id is absent, and the quoted description is used only in
        // that error message. The view is kept both as a typed field and as goIvClickView, so
        // unbind can detach its listener later.
        view = Utils.findRequiredView(source, R.id.go_iv, "field 'mGoIv' and method 'onViewClicked'");
        target.mGoIv = Utils.castView(view, R.id.go_iv, "field 'mGoIv'", ImageView.class);
        goIvClickView = view;
        // Both clickable views call the same onViewClicked and pass in the clicked view. The
        // debouncing base drops any click until a runnable posted by the previous click has
        // re-enabled clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mAddrRlyt = Utils.findRequiredViewAsType(source, R.id.addr_rlyt, "field 'mAddrRlyt'", RelativeLayout.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_left, "field 'mButtonLeft' and method 'onViewClicked'");
        target.mButtonLeft = Utils.castView(view, R.id.button_left, "field 'mButtonLeft'", Button.class);
        buttonLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WaybillTrackActivity target = this.target;
        // A second unbind fails fast instead of touching nulled fields. Clearing target first
        // marks this binder as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleContentText = null;
        target.mMapView = null;
        target.mAddrTv = null;
        target.mGoIv = null;
        target.mAddrRlyt = null;
        target.mDescTv = null;
        target.mButtonLeft = null;

        // Removing the listeners drops the anonymous callbacks that capture the activity, so the
        // views stop referencing it.
        goIvClickView.setOnClickListener(null);
        goIvClickView = null;
        buttonLeftClickView.setOnClickListener(null);
        buttonLeftClickView = null;
    }
}

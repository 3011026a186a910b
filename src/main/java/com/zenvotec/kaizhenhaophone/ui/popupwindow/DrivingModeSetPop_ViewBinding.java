/*
 * Connects DrivingModeSetPop's layout to its fields and sends taps to its onClick. The three
 * toggle icons are stored and made clickable. The three rows are stored only, for setHide to
 * remove. The close view is clickable but has no field. Each clickable view is also kept here so
 * unbind can remove its listener. unbind clears the popup's six fields first and may run only
 * once.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class DrivingModeSetPop_ViewBinding implements Unbinder {
    private DrivingModeSetPop target;

    private View view2131297605;
    private View view2131297606;
    private View view2131297607;
    private View view2131297768;

    public DrivingModeSetPop_ViewBinding(final DrivingModeSetPop target, View source) {
        this.target = target;

        View view;
        // If the layout lacks this id, binding fails at once with an exception that names the
        // field and the method. Without that check, a null field would only fail later inside
        // onClick.
        view = Utils.findRequiredView(source, R.id.switch_camera, "field 'mSwitchCamera' and method 'onClick'");
        target.mSwitchCamera = Utils.castView(view, R.id.switch_camera, "field 'mSwitchCamera'", ImageView.class);
        view2131297605 = view;
        // The listener captures target, so this view keeps the popup reachable until unbind
        // removes the listener. Debouncing drops a second tap that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_chat, "field 'mSwitchChat' and method 'onClick'");
        target.mSwitchChat = Utils.castView(view, R.id.switch_chat, "field 'mSwitchChat'", ImageView.class);
        view2131297606 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_road, "field 'mSwitchRoad' and method 'onClick'");
        target.mSwitchRoad = Utils.castView(view, R.id.switch_road, "field 'mSwitchRoad'", ImageView.class);
        view2131297607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlytCamera = Utils.findRequiredViewAsType(source, R.id.llyt_camera, "field 'mLlytCamera'", LinearLayout.class);
        target.mLlytChat = Utils.findRequiredViewAsType(source, R.id.llyt_chat, "field 'mLlytChat'", LinearLayout.class);
        target.mLlytRoad = Utils.findRequiredViewAsType(source, R.id.llyt_road, "field 'mLlytRoad'", LinearLayout.class);
        // tv_close has no field, so onClick knows it only by its id. Removing this view from the
        // layout would make binding fail here.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        view2131297768 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DrivingModeSetPop target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of clearing
        // the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitchCamera = null;
        target.mSwitchChat = null;
        target.mSwitchRoad = null;
        target.mLlytCamera = null;
        target.mLlytChat = null;
        target.mLlytRoad = null;

        view2131297605.setOnClickListener(null);
        view2131297605 = null;
        view2131297606.setOnClickListener(null);
        view2131297606 = null;
        view2131297607.setOnClickListener(null);
        view2131297607 = null;
        view2131297768.setOnClickListener(null);
        view2131297768 = null;
    }
}

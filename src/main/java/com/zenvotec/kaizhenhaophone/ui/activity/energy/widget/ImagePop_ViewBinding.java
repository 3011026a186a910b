/*
 * Connects ImagePop's layout to its fields. Both image views forward clicks to onViewClicked, and
 * the LinearLayout is only assigned. The clickable views are kept in fields so unbind can detach
 * their listeners as well as null the target's fields.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ImagePop_ViewBinding implements Unbinder {
    private ImagePop target;

    private View view2131296778;
    private View view2131296779;

    public ImagePop_ViewBinding(final ImagePop target, View source) {
        this.target = target;

        View view;
        // The description string is what the thrown exception reports when iv_dialog is absent
        // from the layout or has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_dialog, "field 'ivDialog' and method 'onViewClicked'");
        target.ivDialog = Utils.castView(view, R.id.iv_dialog, "field 'ivDialog'", ImageView.class);
        view2131296778 = view;
        // The debouncing listener ignores further clicks on bound views until the main thread runs
        // the re-enable step it posts, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dialog_close, "field 'ivDialogClose' and method 'onViewClicked'");
        target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close, "field 'ivDialogClose'", ImageView.class);
        view2131296779 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Only assigned, with no click handling, because initView merely toggles its visibility.
        target.ivSecondiv = Utils.findRequiredViewAsType(source, R.id.iv_secondiv, "field 'ivSecondiv'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ImagePop target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDialog = null;
        target.ivDialogClose = null;
        target.ivSecondiv = null;

        // Detaching the listeners keeps a retained view from calling onViewClicked on a popup
        // whose fields are already null.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296779.setOnClickListener(null);
        view2131296779 = null;
    }
}

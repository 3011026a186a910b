/*
 * Binds MainActivity's content frame, four menu tab buttons, mic image and two unread-count labels
 * by id into its fields. The five clickable views each get a debouncing listener that forwards the
 * clicked view to MainActivity.onViewClicked, so one method serves all five. unbind nulls every
 * bound field and detaches the five listeners, and it can run only once.
 */
package com.zenvotec.kaizhenhaophone.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * References to the five clickable views, held only so unbind can detach their listeners.
     */
    private View view2131296406;
    private View view2131296407;
    private View view2131296839;
    private View view2131296408;
    private View view2131296409;

    /**
     * Uses the window's decor view as the root for all id lookups.
     */
    public MainActivity_ViewBinding(com.zenvotec.kaizhenhaophone.ui.MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each binding follows one pattern: a required find that throws with the quoted field text
     * when the id is absent, then a typed cast.
     */
    public MainActivity_ViewBinding(final com.zenvotec.kaizhenhaophone.ui.MainActivity target, View source) {
        this.target = target;

        // The content frame gets no listener, so no view reference is kept for it.
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        View btn_main_menu_tab1 = Utils.findRequiredView(source, R.id.btn_main_menu_tab1, "field 'mBtnMainMenuTab1' and method 'onViewClicked'");
        target.mBtnMainMenuTab1 = Utils.castView(btn_main_menu_tab1, R.id.btn_main_menu_tab1, "field 'mBtnMainMenuTab1'", Button.class);
        view2131296406 = btn_main_menu_tab1;
        // Every clickable view forwards the clicked View itself, so onViewClicked can branch on
        // its id.
        btn_main_menu_tab1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View btn_main_menu_tab2 = Utils.findRequiredView(source, R.id.btn_main_menu_tab2, "field 'mBtnMainMenuTab2' and method 'onViewClicked'");
        target.mBtnMainMenuTab2 = Utils.castView(btn_main_menu_tab2, R.id.btn_main_menu_tab2, "field 'mBtnMainMenuTab2'", Button.class);
        view2131296407 = btn_main_menu_tab2;
        btn_main_menu_tab2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The mic is bound and wired the same way as the tab buttons, though it is typed as an
        // ImageView.
        View iv_main_menu_mic = Utils.findRequiredView(source, R.id.iv_main_menu_mic, "field 'mIvMainMenuMic' and method 'onViewClicked'");
        target.mIvMainMenuMic = Utils.castView(iv_main_menu_mic, R.id.iv_main_menu_mic, "field 'mIvMainMenuMic'", ImageView.class);
        view2131296839 = iv_main_menu_mic;
        iv_main_menu_mic.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View btn_main_menu_tab3 = Utils.findRequiredView(source, R.id.btn_main_menu_tab3, "field 'mBtnMainMenuTab3' and method 'onViewClicked'");
        target.mBtnMainMenuTab3 = Utils.castView(btn_main_menu_tab3, R.id.btn_main_menu_tab3, "field 'mBtnMainMenuTab3'", Button.class);
        view2131296408 = btn_main_menu_tab3;
        btn_main_menu_tab3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View btn_main_menu_tab4 = Utils.findRequiredView(source, R.id.btn_main_menu_tab4, "field 'mBtnMainMenuTab4' and method 'onViewClicked'");
        target.mBtnMainMenuTab4 = Utils.castView(btn_main_menu_tab4, R.id.btn_main_menu_tab4, "field 'mBtnMainMenuTab4'", Button.class);
        view2131296409 = btn_main_menu_tab4;
        btn_main_menu_tab4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The two unread labels are display-only and get no listener.
        target.mTvUnReadNum = Utils.findRequiredViewAsType(source, R.id.un_readnumtv, "field 'mTvUnReadNum'", TextView.class);
        target.mTvRecordUnread = Utils.findRequiredViewAsType(source, R.id.tv_record_unread, "field 'mTvRecordUnread'", TextView.class);
    }

    @Override
    public void unbind() {
        com.zenvotec.kaizhenhaophone.ui.MainActivity target = this.target;
        // A null target means unbind already ran; together with clearing target below, this makes
        // a second call fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so the activity holds no views after unbinding.
        target.mFlContent = null;
        target.mBtnMainMenuTab1 = null;
        target.mBtnMainMenuTab2 = null;
        target.mIvMainMenuMic = null;
        target.mBtnMainMenuTab3 = null;
        target.mBtnMainMenuTab4 = null;
        target.mTvUnReadNum = null;
        target.mTvRecordUnread = null;
        // Each listener is detached before its reference is dropped, so the retained views stop
        // calling into the activity.
        view2131296406.setOnClickListener(null);
        view2131296406 = null;
        view2131296407.setOnClickListener(null);
        view2131296407 = null;
        view2131296839.setOnClickListener(null);
        view2131296839 = null;
        view2131296408.setOnClickListener(null);
        view2131296408 = null;
        view2131296409.setOnClickListener(null);
        view2131296409 = null;
    }
}

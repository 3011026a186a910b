/*
 * Injects the note screen's input field and submit button, and routes clicks on button_right and
 * button_left to onViewClicked. It keeps both clickable views so that unbind, which may run only
 * once, can detach their listeners and null the injected fields.
 */
package com.zenvotec.kaizhenhaophone.chat.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatPersonNoteActivity_ViewBinding implements Unbinder {
    private ChatPersonNoteActivity target;

    private View mButtonRightView;
    private View mButtonLeftView;

    @UiThread
    public ChatPersonNoteActivity_ViewBinding(ChatPersonNoteActivity target) {
        // Searches from the window's decor view, so setContentView must already have run or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatPersonNoteActivity_ViewBinding(final ChatPersonNoteActivity target, View source) {
        this.target = target;

        target.mEdtInput = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtInput'", EditText.class);
        // One lookup serves both mBtnRight and the click listener; the string only appears in the
        // exception if the id or the Button type does not match.
        View view = Utils.findRequiredView(source, R.id.button_right, "field 'mBtnRight' and method 'onViewClicked'");
        target.mBtnRight = Utils.castView(view, R.id.button_right, "field 'mBtnRight'", Button.class);
        mButtonRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Wired for clicks only, with no activity field; the back action comes from onViewClicked
        // calling finish.
        view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
        mButtonLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPersonNoteActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtInput = null;
        target.mBtnRight = null;

        // Detaching the listeners drops the anonymous listeners that capture the activity.
        mButtonRightView.setOnClickListener(null);
        mButtonRightView = null;
        mButtonLeftView.setOnClickListener(null);
        mButtonLeftView = null;
    }
}

/*
 * Connects ChatAddFriendActivity to its views. It finds the keyword field and four clickable views
 * under a root view, and sends each click to onViewClicked(View), which tells them apart by id.
 * The one-argument constructor uses the activity window's decor view as that root. unbind drops
 * the activity reference, clears the field and removes each listener it set.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatAddFriendActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private ChatAddFriendActivity target;

    /**
     * These four fields each keep one view that got a listener, so unbind can detach it later.
     */
    private View view2131296419;
    private View view2131297051;
    private View view2131297082;
    private View view2131297075;

    public ChatAddFriendActivity_ViewBinding(ChatAddFriendActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChatAddFriendActivity_ViewBinding(final ChatAddFriendActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when an id is absent, so a layout missing any of these five views
        // fails here rather than on the first click.
        target.mEtWord = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'mEtWord'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_query, "method 'onViewClicked'");
        view2131296419 = view;
        // The debouncing listener ignores taps that arrive while an earlier click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_near, "method 'onViewClicked'");
        view2131297075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_qrcode, "method 'onViewClicked'");
        view2131297082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_contact, "method 'onViewClicked'");
        view2131297051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable and the field is cleared first; the local copy
        // is what the field clearing below uses.
        ChatAddFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtWord = null;

        view2131296419.setOnClickListener(null);
        view2131296419 = null;
        view2131297075.setOnClickListener(null);
        view2131297075 = null;
        view2131297082.setOnClickListener(null);
        view2131297082 = null;
        view2131297051.setOnClickListener(null);
        view2131297051 = null;
    }
}

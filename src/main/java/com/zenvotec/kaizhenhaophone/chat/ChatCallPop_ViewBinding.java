/*
 * Fills ChatCallPop's four view fields from the popup's content view. It also gives the end button
 * a debounced listener that calls onViewClicked() with no argument. unbind clears the fields and
 * the listener; since it sets target to null first, a second call throws.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class ChatCallPop_ViewBinding implements Unbinder {
    private ChatCallPop target;

    /**
     * Holds the end button so unbind can remove its listener.
     */
    private View view2131296395;

    public ChatCallPop_ViewBinding(final ChatCallPop target, View source) {
        this.target = target;

        View view;
        // Every lookup is required, so the popup layout must contain these four ids and btn_end,
        // or the constructor throws.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_end, "method 'onViewClicked'");
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChatCallPop target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mTvName = null;
        target.mTvTime = null;
        target.mTvEnd = null;

        view2131296395.setOnClickListener(null);
        view2131296395 = null;
    }
}

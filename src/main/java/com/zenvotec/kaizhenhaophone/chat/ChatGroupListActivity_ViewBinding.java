/*
 * Binds the views of a ChatGroupListActivity layout onto that activity's fields and sends clicks
 * from two of them to its onViewClicked. The one-argument constructor searches from the window's
 * decor view, and the two-argument one searches from any given root. Each id is looked up through
 * Utils, which is told the field or method the view is for so that a missing view or wrong type
 * can be named. The header layout and the left button are also kept in their own fields so that
 * unbind can detach their listeners. unbind clears everything once, and calling it a second time
 * throws.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class ChatGroupListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null afterwards also marks the bindings as cleared.
     */
    private ChatGroupListActivity target;
    /**
     * Keeps the right header layout so unbind can remove its click listener.
     */
    private View view2131296678;
    private View view2131296437;

    public ChatGroupListActivity_ViewBinding(ChatGroupListActivity target) {
        // The decor view only holds the layout once the activity's content view is set, so
        // construction must come after that.
        this(target, target.getWindow().getDecorView());
    }

    public ChatGroupListActivity_ViewBinding(final ChatGroupListActivity target, View source) {
        this.target = target;

        View view;
        target.mRlvHome = Utils.findRequiredViewAsType(source, R.id.list_pl, "field 'mRlvHome'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // The view is looked up untyped first because it fills a field and also gets a click
        // listener, so the description names both.
        view = Utils.findRequiredView(source, R.id.head_right_layout, "field 'mheadRightLayout' and method 'onViewClicked'");
        target.mheadRightLayout = Utils.castView(view, R.id.head_right_layout, "field 'mheadRightLayout'", LinearLayout.class);
        view2131296678 = view;
        // The debouncing listener filters rapid repeated clicks before doClick forwards the tapped
        // view; onViewClicked tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_left, "field 'mheadLeftBtn' and method 'onViewClicked'");
        target.mheadLeftBtn = Utils.castView(view, R.id.button_left, "field 'mheadLeftBtn'", Button.class);
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'contentTv'", TextView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
        target.etSearchGroup = Utils.findRequiredViewAsType(source, R.id.et_serarch_group, "field 'etSearchGroup'", EditText.class);
    }

    @Override
    public void unbind() {
        ChatGroupListActivity target = this.target;
        // A second unbind ends here rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlvHome = null;
        target.mRefreshLayout = null;
        target.mheadRightLayout = null;
        target.mheadLeftBtn = null;
        target.contentTv = null;
        target.mImgRight = null;
        target.etSearchGroup = null;

        // Listeners are detached through the stored views, because the target's fields were nulled
        // just above.
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
    }
}

/*
 * Binds GoodsMessageListActivity's single RecyclerView field by resource id and clears it in
 * unbind. A second unbind throws IllegalStateException.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class GoodsMessageListActivity_ViewBinding implements Unbinder {
    private GoodsMessageListActivity target;

    public GoodsMessageListActivity_ViewBinding(GoodsMessageListActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GoodsMessageListActivity_ViewBinding(GoodsMessageListActivity target, View source) {
        this.target = target;

        target.mRcyMessageList = Utils.findRequiredViewAsType(source, R.id.rcy_message_list, "field 'mRcyMessageList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsMessageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this is cleared, the activity must not touch mRcyMessageList.
        target.mRcyMessageList = null;
    }
}

/*
 * Binds LoadShareMessageListActivity's RecyclerView to the rcy_myloadsharelist view, looked up in
 * the given root or in the window's decor view, and clears the field again on unbind.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class LoadShareMessageListActivity_ViewBinding implements Unbinder {
    private LoadShareMessageListActivity target;

    public LoadShareMessageListActivity_ViewBinding(LoadShareMessageListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoadShareMessageListActivity_ViewBinding(LoadShareMessageListActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView; the quoted text names the field
        // in that error.
        target.rcyMyloadsharelist = Utils.findRequiredViewAsType(source, R.id.rcy_myloadsharelist, "field 'rcyMyloadsharelist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LoadShareMessageListActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyMyloadsharelist = null;
    }
}

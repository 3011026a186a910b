/*
 * Connects a GoodsDetailActivity to the views in its layout. The constructor finds each required
 * view by resource id and stores it in a field of the activity. It also puts debounced click
 * listeners on two rows, and both forward to the activity's onViewClicked. unbind reverses this:
 * it nulls the activity's fields, removes the listeners and drops its own references. A binding
 * can be unbound only once. ButterKnife's Utils lookups throw when an id is missing from the
 * layout or the view has another type, so the layout and these fields must stay in step.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private GoodsDetailActivity target;

    /**
     * The two clickable rows are kept here so that unbind can later remove their listeners.
     */
    private View lyNavView;
    private View lyCallView;

    /**
     * Searches the window's decor view, so the activity's content view must already be set, or
     * every required lookup fails.
     */
    public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
        this.target = target;

        // The quoted string names the field in the exception message if the lookup fails; it plays
        // no part in finding the view.
        target.mTvUpType = Utils.findRequiredViewAsType(source, R.id.tv_up_type, "field 'mTvUpType'", TextView.class);
        target.mTvUpTime = Utils.findRequiredViewAsType(source, R.id.tv_up_time, "field 'mTvUpTime'", TextView.class);
        target.mTvUpAdd = Utils.findRequiredViewAsType(source, R.id.tv_up_add, "field 'mTvUpAdd'", TextView.class);
        target.mTvUpAddDetail = Utils.findRequiredViewAsType(source, R.id.tv_up_add_detail, "field 'mTvUpAddDetail'", TextView.class);
        target.mTvDownAdd = Utils.findRequiredViewAsType(source, R.id.tv_down_add, "field 'mTvDownAdd'", TextView.class);
        target.mTvUpDownDetail = Utils.findRequiredViewAsType(source, R.id.tv_up_down_detail, "field 'mTvUpDownDetail'", TextView.class);
        target.mTvUpDis = Utils.findRequiredViewAsType(source, R.id.tv_up_dis, "field 'mTvUpDis'", TextView.class);
        target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
        target.mTvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
        target.mTvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'mTvGoodsInfo'", TextView.class);
        target.mTvRequire = Utils.findRequiredViewAsType(source, R.id.tv_require, "field 'mTvRequire'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);

        target.mTvUpAdd2 = Utils.findRequiredViewAsType(source, R.id.tv_up_add2, "field 'mTvUpAdd2'", TextView.class);
        target.mTvUpAddDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_up_add_detail2, "field 'mTvUpAddDetail2'", TextView.class);
        // These two are bound as LinearLayout, so the matching layout elements must be a
        // LinearLayout or a subclass, or the lookup throws.
        target.mRvUpAdd2 = Utils.findRequiredViewAsType(source, R.id.rv_up_add2, "field 'mRvUpAdd2'", LinearLayout.class);
        target.mTvDownAdd2 = Utils.findRequiredViewAsType(source, R.id.tv_down_add2, "field 'mTvDownAdd2'", TextView.class);
        target.mTvUpDownDetail2 = Utils.findRequiredViewAsType(source, R.id.tv_up_down_detail2, "field 'mTvUpDownDetail2'", TextView.class);
        target.mRvDownArr2 = Utils.findRequiredViewAsType(source, R.id.rv_down_arr2, "field 'mRvDownArr2'", LinearLayout.class);

        // DebouncingOnClickListener ignores clicks on any debounced view until the main thread has
        // run the re-enable it posts, so a quick double tap reaches onViewClicked once.
        lyNavView = Utils.findRequiredView(source, R.id.ly_nav, "method 'onViewClicked'");
        lyNavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both rows call the same method, so onViewClicked must tell them apart by the id
                // of v.
                target.onViewClicked(v);
            }
        });
        lyCallView = Utils.findRequiredView(source, R.id.ly_call, "method 'onViewClicked'");
        lyCallView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and nulled before any cleanup, so a repeated call fails
        // at the check instead of running on half-cleared state.
        GoodsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvUpType = null;
        target.mTvUpTime = null;
        target.mTvUpAdd = null;
        target.mTvUpAddDetail = null;
        target.mTvDownAdd = null;
        target.mTvUpDownDetail = null;
        target.mTvUpDis = null;
        target.mTvDistance = null;
        target.mTvCarInfo = null;
        target.mTvGoodsInfo = null;
        target.mTvRequire = null;
        target.mTvRemark = null;
        target.mTvName = null;
        target.mTvCompany = null;

        target.mTvUpAdd2 = null;
        target.mTvUpAddDetail2 = null;
        target.mRvUpAdd2 = null;
        target.mTvDownAdd2 = null;
        target.mTvUpDownDetail2 = null;
        target.mRvDownArr2 = null;

        // The listeners are removed because they capture the activity; with them still attached,
        // the views would keep referring to it.
        lyNavView.setOnClickListener(null);
        lyNavView = null;
        lyCallView.setOnClickListener(null);
        lyCallView = null;
    }
}

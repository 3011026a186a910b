/*
 * Connects JoinGroudInfoActivity to its layout. The constructor looks up the head image and info
 * text by id into the activity's fields and puts a debounced click listener on the join view that
 * calls onViewClicked; unbind later releases them.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class JoinGroudInfoActivity_ViewBinding implements Unbinder {
  private JoinGroudInfoActivity target;

  private View tvJoinView;

  public JoinGroudInfoActivity_ViewBinding(JoinGroudInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroudInfoActivity_ViewBinding(final JoinGroudInfoActivity target, View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onViewClicked'");
    tvJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JoinGroudInfoActivity target = this.target;
    // A second unbind throws rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvInfo = null;

    tvJoinView.setOnClickListener(null);
    tvJoinView = null;
  }
}

/*
 * Connects MyExchangeInfoActivity's view fields and its back button to the views of its layout,
 * and undoes this on unbind. The one-argument constructor looks the views up under the window's
 * decor view, and the two-argument one searches under any given root. unbind may be called once:
 * it clears the target, nulls the three fields and removes the click listener.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energybeanmall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;

public class MyExchangeInfoActivity_ViewBinding implements Unbinder {
  private MyExchangeInfoActivity target;

  private View view2131296437;

  public MyExchangeInfoActivity_ViewBinding(MyExchangeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyExchangeInfoActivity_ViewBinding(final MyExchangeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class. A
    // layout missing recyclerview, title_content_text or refreshLayout therefore fails here, not
    // later.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'mTitle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    view2131296437 = view;
    // DebouncingOnClickListener drops further clicks until the first has been handled, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyExchangeInfoActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mTitle = null;
    target.refreshLayout = null;

    view2131296437.setOnClickListener(null);
    view2131296437 = null;
  }
}

/*
 * Connects HelpInviteActivity to its layout. The constructor finds the four required views and
 * assigns them to the activity's fields, then puts debounced click listeners on the back and
 * invite views that forward the clicked view to onViewClicked. It keeps those two views so unbind
 * can detach their listeners. The one-argument constructor searches from the window's decor view.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.PileLayout;

public class HelpInviteActivity_ViewBinding implements Unbinder {
  private HelpInviteActivity target;

  private View view2131297039;

  private View view2131297870;

  @UiThread
  public HelpInviteActivity_ViewBinding(HelpInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpInviteActivity_ViewBinding(final HelpInviteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.plyHelp = Utils.findRequiredViewAsType(source, R.id.ply_help, "field 'plyHelp'", PileLayout.class);
    target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tvEnergy'", TextView.class);
    target.progressHorizontal = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressHorizontal'", NumberProgressBar.class);
    target.tvHelpnum = Utils.findRequiredViewAsType(source, R.id.tv_helpnum, "field 'tvHelpnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_back, "method 'onViewClicked'");
    view2131297039 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap sends only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    view2131297870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpInviteActivity target = this.target;
    // unbind works once; a second call throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plyHelp = null;
    target.tvEnergy = null;
    target.progressHorizontal = null;
    target.tvHelpnum = null;

    // Removing the listeners drops their references to the activity.
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297870.setOnClickListener(null);
    view2131297870 = null;
  }
}

/*
 * Binds a WaybillSignInfoEditPop to its layout: it fills the two edit text fields and the photo
 * grid field from the source view. It also wires the confirm view to onViewClicked through a
 * debouncing listener. unbind nulls those fields and detaches the listener, and it can run once
 * only.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zenvotec.kaizhenhaophone.R;

public class WaybillSignInfoEditPop_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees this and throws.
   */
  private WaybillSignInfoEditPop target;

  private View tvConfirmView;

  @UiThread
  public WaybillSignInfoEditPop_ViewBinding(final WaybillSignInfoEditPop target, View source) {
    this.target = target;

    View view;
    target.mEt1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'mEt1'", EditText.class);
    target.mEt2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'mEt2'", EditText.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'mPhotoLayout'", BGASortableNinePhotoLayout.class);
    // The confirm view has no field in the target, so it is kept only here for unbind to detach.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WaybillSignInfoEditPop target = this.target;
    // Guards against double unbinding, which would otherwise dereference the already-nulled
    // confirm view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt1 = null;
    target.mEt2 = null;
    target.mPhotoLayout = null;

    // Removing the listener drops the anonymous class that captures the target.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

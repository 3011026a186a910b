/*
 * Binds the five view fields of ReportComplaintsActivity to views found by resource id under a
 * root view, and clears them again on unbind. Every lookup is required:
 * Utils.findRequiredViewAsType throws if the id is absent or the view has a different type, and
 * the quoted text names the field in that error.
 */
package com.zenvotec.kaizhenhaophone.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.zenvotec.kaizhenhaophone.R;

public class ReportComplaintsActivity_ViewBinding implements Unbinder {
  private ReportComplaintsActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public ReportComplaintsActivity_ViewBinding(ReportComplaintsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportComplaintsActivity_ViewBinding(ReportComplaintsActivity target, View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'mPhotoLayout'", BGASortableNinePhotoLayout.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportComplaintsActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mPhotoLayout = null;
    target.mEtContact = null;
    target.ivHead = null;
    target.tvName = null;
  }
}

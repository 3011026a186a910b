package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.zenvotec.kaizhenhaophone.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishLoadShareActivity_ViewBinding implements Unbinder {
  private PublishLoadShareActivity target;

  private View buttonLeftView;

  private View tvCancleView;

  private View tvPublishView;

  private View locationIvView;

  @UiThread
  public PublishLoadShareActivity_ViewBinding(PublishLoadShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishLoadShareActivity_ViewBinding(final PublishLoadShareActivity target, View source) {
    this.target = target;

    View view;
    target.titleContentText = Utils.findRequiredViewAsType(source, R.id.titleContentText, "field 'titleContentText'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.fromDirectionEt = Utils.findRequiredViewAsType(source, R.id.fromDirectionEt, "field 'fromDirectionEt'", EditText.class);
    target.toDirectionEt = Utils.findRequiredViewAsType(source, R.id.toDirectionEt, "field 'toDirectionEt'", EditText.class);
    target.roadNameEt = Utils.findRequiredViewAsType(source, R.id.roadNameEt, "field 'roadNameEt'", EditText.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tvShareTime, "field 'tvShareTime'", TextView.class);
    target.rlvTrafficType = Utils.findRequiredViewAsType(source, R.id.rlvTrafficType, "field 'rlvTrafficType'", TagFlowLayout.class);
    target.etSharedContent = Utils.findRequiredViewAsType(source, R.id.etSharedContent, "field 'etSharedContent'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    target.trafficTypeTitleTv = Utils.findRequiredViewAsType(source, R.id.trafficTypeTitleTv, "field 'trafficTypeTitleTv'", TextView.class);
    target.roadDirectionLayout = Utils.findRequiredViewAsType(source, R.id.roadDirectionLayout, "field 'roadDirectionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    buttonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onViewClicked'");
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'onViewClicked'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'onViewClicked'");
    locationIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishLoadShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContentText = null;
    target.etAddress = null;
    target.fromDirectionEt = null;
    target.toDirectionEt = null;
    target.roadNameEt = null;
    target.tvShareTime = null;
    target.rlvTrafficType = null;
    target.etSharedContent = null;
    target.photoLayout = null;
    target.trafficTypeTitleTv = null;
    target.roadDirectionLayout = null;

    buttonLeftView.setOnClickListener(null);
    buttonLeftView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    locationIvView.setOnClickListener(null);
    locationIvView = null;
  }
}

/*
 * Connects EditOwnerVehicleActivity's fields and click handlers to views under a root view, using
 * ButterKnife's Utils. Four views (tv_vehicle_container, tv_vehicle_size, tv_letout, tv_lpn_color)
 * are both stored in activity fields and clickable. Eleven more views are only clickable, and the
 * rest are plain field lookups. Each click target gets its own DebouncingOnClickListener that
 * forwards to the single target.onViewClicked, which tells the views apart by id. Each clickable
 * view is also held in a private field so that unbind can remove its listener, and unbind may run
 * only once.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvotec.kaizhenhaophone.R;

public class EditOwnerVehicleActivity_ViewBinding implements Unbinder {
  private EditOwnerVehicleActivity target;

  /**
   * These fifteen fields hold the clickable views in the order they are bound, from
   * tv_vehicle_container to llyt_g_no. Only unbind reads them.
   */
  private View view2131298084;

  private View view2131298085;

  private View view2131297882;

  private View view2131297900;

  private View view2131296437;

  private View view2131297067;

  private View view2131297068;

  private View view2131296349;

  private View view2131296348;

  private View view2131297759;

  private View view2131297164;

  private View view2131297137;

  private View view2131297123;

  private View view2131297130;

  private View view2131297129;

  /**
   * Uses the activity window's decor view as the root, so the activity's layout must already be
   * set when this runs.
   */
  public EditOwnerVehicleActivity_ViewBinding(EditOwnerVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditOwnerVehicleActivity_ViewBinding(final EditOwnerVehicleActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then used both as the field and as the click target; castView
    // throws with the field name if tv_vehicle_container is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_vehicle_container, "field 'tvVehicleContainer' and method 'onViewClicked'");
    target.tvVehicleContainer = Utils.castView(view, R.id.tv_vehicle_container, "field 'tvVehicleContainer'", TextView.class);
    view2131298084 = view;
    // Every listener here captures the final target, so the activity stays reachable from this
    // view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next lookups only fill fields and get no listener; any missing id or wrong view type
    // throws here, before any later view is bound.
    target.etVehicleLength = Utils.findRequiredViewAsType(source, R.id.et_vehicle_length, "field 'etVehicleLength'", EditText.class);
    target.etVehicleTonnage = Utils.findRequiredViewAsType(source, R.id.et_vehicle_tonnage, "field 'etVehicleTonnage'", EditText.class);
    target.layoutProvinceMask = Utils.findRequiredViewAsType(source, R.id.layout_province_mask, "field 'layoutProvinceMask'", RelativeLayout.class);
    target.etLpn = Utils.findRequiredViewAsType(source, R.id.et_lpn, "field 'etLpn'", EditText.class);
    target.tvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'tvIccid'", TextView.class);
    target.tvLpn = Utils.findRequiredViewAsType(source, R.id.tv_lpn, "field 'tvLpn'", TextView.class);
    target.titleContentText = Utils.findRequiredViewAsType(source, R.id.title_content_text, "field 'titleContentText'", TextView.class);
    target.etVehicleW = Utils.findRequiredViewAsType(source, R.id.et_vehicle_w, "field 'etVehicleW'", EditText.class);
    target.etVehicleH = Utils.findRequiredViewAsType(source, R.id.et_vehicle_h, "field 'etVehicleH'", EditText.class);
    target.etVehicleAxis = Utils.findRequiredViewAsType(source, R.id.et_vehicle_axis, "field 'etVehicleAxis'", EditText.class);
    target.etLoadW = Utils.findRequiredViewAsType(source, R.id.et_load_w, "field 'etLoadW'", EditText.class);
    // tv_vehicle_size uses the same pattern of find, cast, store and listen as
    // tv_vehicle_container.
    view = Utils.findRequiredView(source, R.id.tv_vehicle_size, "field 'tvVehicleSize' and method 'onViewClicked'");
    target.tvVehicleSize = Utils.castView(view, R.id.tv_vehicle_size, "field 'tvVehicleSize'", TextView.class);
    view2131298085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mIvOil, mIvCng, mIvGno and mIvGyes are ImageViews with no listener of their own; the clicks
    // go to the llyt_oil, llyt_cng, llyt_g_no and llyt_g_yes views bound further down.
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mIvOil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'mIvOil'", ImageView.class);
    target.mIvCng = Utils.findRequiredViewAsType(source, R.id.iv_cng, "field 'mIvCng'", ImageView.class);
    // Field and id names differ here: mLyLoadWarn binds ly_load_warn and mLyTonWarn binds
    // ly_tonnage_warn, so a search for one name will not find the other.
    target.mLyLoadWarn = Utils.findRequiredViewAsType(source, R.id.ly_load_warn, "field 'mLyLoadWarn'", LinearLayout.class);
    target.mLyTonWarn = Utils.findRequiredViewAsType(source, R.id.ly_tonnage_warn, "field 'mLyTonWarn'", LinearLayout.class);
    target.mIvGno = Utils.findRequiredViewAsType(source, R.id.iv_g_no, "field 'mIvGno'", ImageView.class);
    target.mIvGyes = Utils.findRequiredViewAsType(source, R.id.iv_g_yes, "field 'mIvGyes'", ImageView.class);
    // tv_letout is stored as mTvLetout, and the error text names that field.
    view = Utils.findRequiredView(source, R.id.tv_letout, "field 'mTvLetout' and method 'onViewClicked'");
    target.mTvLetout = Utils.castView(view, R.id.tv_letout, "field 'mTvLetout'", TextView.class);
    view2131297882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_lpn_color is stored as mTvLpnCo; its field name and id name differ, as they do for the
    // warning layouts.
    view = Utils.findRequiredView(source, R.id.tv_lpn_color, "field 'mTvLpnCo' and method 'onViewClicked'");
    target.mTvLpnCo = Utils.castView(view, R.id.tv_lpn_color, "field 'mTvLpnCo'", TextView.class);
    view2131297900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mEtLpnG binds et_lpn_g and mLyLpnG binds ly_lpn_g, while the clickable row for the same
    // suffix is lly_lpn_g, bound below.
    target.mEtLpnG = Utils.findRequiredViewAsType(source, R.id.et_lpn_g, "field 'mEtLpnG'", EditText.class);
    target.mEtFuel = Utils.findRequiredViewAsType(source, R.id.et_fuel, "field 'mEtFuel'", EditText.class);
    target.tvLpnG = Utils.findRequiredViewAsType(source, R.id.tv_lpn_g, "field 'tvLpnG'", TextView.class);
    target.mLyLpnG = Utils.findRequiredViewAsType(source, R.id.ly_lpn_g, "field 'mLyLpnG'", LinearLayout.class);
    // From here on the views are click-only: the error text names only onViewClicked, no activity
    // field refers to these views, and the private binding field is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.button_left, "method 'onViewClicked'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lly_lpn and lly_lpn_g each get a separate listener instance; both call the same
    // onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.lly_lpn, "method 'onViewClicked'");
    view2131297067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lly_lpn_g, "method 'onViewClicked'");
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // bt_editvehicle and bt_editinfo are bound in that order, but their binding fields are
    // declared with the larger-numbered one first.
    view = Utils.findRequiredView(source, R.id.bt_editvehicle, "method 'onViewClicked'");
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_editinfo, "method 'onViewClicked'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_device, "method 'onViewClicked'");
    view2131297759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ly_car_type is clickable while mTvCarType above is only a field, so clicks on the text reach
    // the handler through this container.
    view = Utils.findRequiredView(source, R.id.ly_car_type, "method 'onViewClicked'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each of the four llyt_ containers gets its own debouncing listener; the shared debounce
    // suppresses a second tap on any of them until the first has been handled.
    view = Utils.findRequiredView(source, R.id.llyt_oil, "method 'onViewClicked'");
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_cng, "method 'onViewClicked'");
    view2131297123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_g_yes, "method 'onViewClicked'");
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_g_no, "method 'onViewClicked'");
    view2131297129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears target first, so a repeated call throws instead of running against a released
   * activity.
   */
  @Override
  public void unbind() {
    EditOwnerVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views. The set of fields
    // nulled here must match the fields assigned in the constructor.
    target.tvVehicleContainer = null;
    target.etVehicleLength = null;
    target.etVehicleTonnage = null;
    target.layoutProvinceMask = null;
    target.etLpn = null;
    target.tvIccid = null;
    target.tvLpn = null;
    target.titleContentText = null;
    target.etVehicleW = null;
    target.etVehicleH = null;
    target.etVehicleAxis = null;
    target.etLoadW = null;
    target.tvVehicleSize = null;
    target.mTvCarType = null;
    target.mIvOil = null;
    target.mIvCng = null;
    target.mLyLoadWarn = null;
    target.mLyTonWarn = null;
    target.mIvGno = null;
    target.mIvGyes = null;
    target.mTvLetout = null;
    target.mTvLpnCo = null;
    target.mEtLpnG = null;
    target.mEtFuel = null;
    target.tvLpnG = null;
    target.mLyLpnG = null;

    // Listeners are removed in the order they were set; a listener left attached would still hold
    // the captured target and keep the activity reachable from its view.
    view2131298084.setOnClickListener(null);
    view2131298084 = null;
    view2131298085.setOnClickListener(null);
    view2131298085 = null;
    view2131297882.setOnClickListener(null);
    view2131297882 = null;
    view2131297900.setOnClickListener(null);
    view2131297900 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
    view2131297759.setOnClickListener(null);
    view2131297759 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297123.setOnClickListener(null);
    view2131297123 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297129.setOnClickListener(null);
    view2131297129 = null;
  }
}

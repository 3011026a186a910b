/*
 * Shows a driver's bound vehicle and lets the driver leave the screen or unbind the vehicle.
 * initData reads a serialized UserInfo.BindCar from the intent's "bindCar" extra. initUI uses it
 * to fill the SIM text, the plate's first character, the rest of the plate and the title. Clicks
 * reach onViewClicked through EditDriverVehicleActivity_ViewBinding, and each click opens a
 * DialogPop. Confirming the unbind dialog calls unBindVehicle, which sends uid, carId and deviceId
 * to the API; on success it posts a RefreshUserInfoEvent on the default EventBus.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.bean.event.RefreshUserInfoEvent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class EditDriverVehicleActivity extends BaseActivity {


    TextView tvIccid;
    TextView tvLpn;
    TextView tvCarNum;
    TextView titleContentText;
    /**
     * Null when the intent has no "bindCar" extra; initUI then only sets the title, and
     * unBindVehicle sends no request.
     */
    private UserInfo.BindCar bindCar;

    @Override
    protected void initData(Bundle savedInstanceState) {
        bindCar = (UserInfo.BindCar) getIntent().getSerializableExtra("bindCar");
    }


    @Override
    protected void initUI() {
        if (bindCar != null){
            // The SIM number is appended as decimal text only when it is non-null and positive, so
            // a null or 0 SIM shows an empty field.
            String iccid = "";
            if (bindCar.getSim() != null && bindCar.getSim() > 0)
                iccid += bindCar.getSim();
            tvIccid.setText(iccid);
            // The plate is split after its first character: "AB12345" shows "A" in tvLpn and
            // "B12345" in tvCarNum.
            tvLpn.setText(bindCar.getCarNum().substring(0, 1));
            tvCarNum.setText(bindCar.getCarNum().substring(1, bindCar.getCarNum().length()));
        }

        titleContentText.setText("我的车辆");
    }

    /**
     * Both handled ids only open a confirmation DialogPop, whose cancel callbacks do nothing; any
     * other id falls through the switch with no action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                DialogPop dialogPop = new DialogPop(this);
                dialogPop.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        finish();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialogPop.setTitle("退出确认");
                dialogPop.setContent("资料尚未保存，是否退出车辆信息编辑？");
                dialogPop.showPopupWindow();
                break;
            case R.id.bt_unbind:
                DialogPop dialogPop1 = new DialogPop(this);
                dialogPop1.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        // finish() is called right after the request starts, without waiting for
                        // its result; the toast and refresh event come from the observer's
                        // callbacks.
                        unBindVehicle();
                        finish();
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialogPop1.setTitle("注销确认");
                dialogPop1.setContent("注销后您将不会看到该车辆的信息，也不可使用车机设备");
                dialogPop1.showPopupWindow();
                break;
        }
    }

    /**
     * 解绑车辆
     */
    private void unBindVehicle() {
        // uid is put into the map before the null check, so the map is built and then dropped when
        // bindCar is null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        // carId and deviceId come from the intent's bindCar; without it there is nothing to
        // unbind.
        if (bindCar == null) {
            return;
        }
        params.put("carId", bindCar.getCarId());
        params.put("deviceId", bindCar.getDeviceId());

        // Both outcomes call showComplete before the toast, so whichever callback fires ends the
        // progress state.
        addDisposable(ApiManager.getApiService().unBindVehicle(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showComplete();
                showToast("注销关联成功");
                // Any subscriber to RefreshUserInfoEvent on the default bus is notified before
                // this screen finishes.
                EventBus.getDefault().post(new RefreshUserInfoEvent());
                finish();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id that EditDriverVehicleActivity_ViewBinding looks up,
        // or the binding throws.
        return R.layout.activity_edit_driver_vehicle;
    }
}

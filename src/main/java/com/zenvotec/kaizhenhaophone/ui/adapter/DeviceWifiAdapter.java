/*
 * Renders a checklist of connection diagnostics, one row per step numbered 0 to 3. Every row first
 * gets its step image and a pass or fail icon; only state 1 counts as pass, and any other value
 * shows the fail icon. The step's case then picks the title, an optional hint, an optional action
 * label and which divider lines appear. Clicks on the refresh and set views go to the adapter's
 * child-click listener.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.DeviceWifiBean;

import java.util.List;

public class DeviceWifiAdapter extends BaseQuickAdapter<DeviceWifiBean, BaseViewHolder> {

    public DeviceWifiAdapter(int layoutResId, List<DeviceWifiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceWifiBean item) {
        if (item != null){
            helper.setImageResource(R.id.iv_step, item.getImg());
            if (item.getState() == 1){  //状态成功
                helper.setImageResource(R.id.iv_state, R.mipmap.icon_wifi_pass);
            }else { //状态失败
                helper.setImageResource(R.id.iv_state, R.mipmap.icon_wifi_delete);
            }
            //根据步骤显示UI
            switch (item.getStep()){
                case 0:
                    //0.检查是否开启了移动数据流量
                    if (item.getState() == 1){
                        helper.setText(R.id.tv_name, "移动数据已开启");
                        // setGone with false uses GONE, which frees the view's space. By contrast,
                        // setVisible with false, as used for ll_line2 in step 3, leaves an
                        // INVISIBLE gap.
                        helper.setGone(R.id.tv_notice, false);
                        helper.setGone(R.id.tv_set, false);
                    }else {
                        helper.setText(R.id.tv_name, "移动数据未开启");
                        helper.setVisible(R.id.tv_notice, true);
                        helper.setText(R.id.tv_notice, "温馨提示：\n(1)请打开手机的流量开关\n(2)请关闭手机WLAN");
                        helper.setText(R.id.tv_set, "去开启");
                        helper.setVisible(R.id.tv_set, true);
                    }

                    helper.setGone(R.id.tv_refresh, false);
                    helper.setVisible(R.id.ll_line, true);
                    helper.setGone(R.id.tv_refresh, false);
                    helper.setGone(R.id.tv_state, false);
                    helper.setGone(R.id.ll_line2, false);
                    helper.setGone(R.id.view_line, false);
                    // Steps 0 and 1 show the second divider and remove the first; step 2 does the
                    // reverse.
                    helper.setVisible(R.id.view_line2, true);
                    break;
                case 1:
                    //1.检查是否有网络
                    if (item.getState() == 1){  //状态成功
                        helper.setText(R.id.tv_name, "手机网络正常");
                        helper.setGone(R.id.tv_notice, false);
                    }else {
                        helper.setText(R.id.tv_name, "手机无网络");
                        helper.setVisible(R.id.tv_notice, true);
                        helper.setText(R.id.tv_notice, "温馨提示：\n(1)检查手机流量是否打开\n(2)检查是否流量用完");
                    }

                    helper.setGone(R.id.tv_refresh, false);
                    helper.setVisible(R.id.ll_line, true);
                    helper.setGone(R.id.tv_set, false);
                    helper.setGone(R.id.tv_refresh, false);
                    helper.setGone(R.id.tv_state, false);
                    helper.setGone(R.id.ll_line2, false);
                    helper.setGone(R.id.view_line, false);
                    helper.setVisible(R.id.view_line2, true);
                    break;
                case 2:
                    //2.检查是否有热点
                    if (item.getState() == 1){  //状态成功
                        helper.setText(R.id.tv_name, "手机热点已打开");
                        helper.setGone(R.id.tv_notice, false);
                        helper.setGone(R.id.tv_set, false);
                    }else {
                        helper.setText(R.id.tv_name, "手机热点未打开");
                        helper.setVisible(R.id.tv_notice, true);
                        // On failure, the hint gives the hotspot name and password to configure,
                        // and the set label asks the user to copy the name and open settings.
                        helper.setText(R.id.tv_notice, "温馨提示：\n(1)请设置热点名称为：kzh123\n(2)请设置密码为：HOTSPOT_PASSWORD");
                        helper.setVisible(R.id.tv_set, true);
                        helper.setText(R.id.tv_set, "复制名称\n并去设置");
                    }
                    
                    // Only step 2 reads getIsConnectHot. A value of 1 shows the connected label in
                    // the theme colour and hides refresh; any other value shows the not-connected
                    // label in the plain text colour and offers refresh.
                    if (item.getIsConnectHot() == 1){
                        helper.setGone(R.id.tv_refresh, false);
                        helper.setText(R.id.tv_state, "已连接");
                        helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.theme_text_color));
                    }else {
                        helper.setVisible(R.id.tv_refresh, true);
                        helper.setText(R.id.tv_state, "未连接");
                        helper.setTextColor(R.id.tv_state, mContext.getResources().getColor(R.color.text_color));
                    }

                    helper.setVisible(R.id.ll_line, true);
                    helper.setVisible(R.id.tv_state, true);
                    helper.setGone(R.id.ll_line2, false);
                    helper.setVisible(R.id.view_line, true);
                    helper.setGone(R.id.view_line2, false);
                    break;
                case 3:
                    //3.检查车机WIFI是否打开
                    if (item.getState() == 1){  //状态成功
                        helper.setText(R.id.tv_name, "车机WIFI已开启");
                        helper.setGone(R.id.tv_notice, false);
                    }else {
                        helper.setText(R.id.tv_name, "车机WIFI未开启");
                        helper.setVisible(R.id.tv_notice, true);
                        helper.setText(R.id.tv_notice, "温馨提示：\n在车机流量充足的情况下优先使用车机流量，因此未开启WLAN");
                    }

                    helper.setGone(R.id.ll_line, false);
                    helper.setGone(R.id.tv_set, false);
                    helper.setVisible(R.id.ll_line2, false);
                    break;
            }
            // These listeners are registered on every bind, even while tv_set or tv_refresh is
            // hidden. Hidden views receive no taps, so the handler only sees buttons currently
            // shown.
            helper.addOnClickListener(R.id.tv_refresh, R.id.tv_set);
        }
    }
}

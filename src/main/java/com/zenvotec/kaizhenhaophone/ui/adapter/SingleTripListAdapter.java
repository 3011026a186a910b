/*
 * Binds one trip per row: addresses, car number, average speed, distance, fuel, a time label and
 * the drive duration. The label defaults to a trimmed getTime value and is replaced by a start–end
 * range when both ends exist; the duration is then computed from the parsed times as HH:mm:ss,
 * staying "-" otherwise.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.TripBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SingleTripListAdapter extends BaseQuickAdapter<TripBean, BaseViewHolder> {

    public SingleTripListAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, TripBean item) {
        String time = "";
        if (!TextUtils.isEmpty(item.getTime())) {
            // For text shaped "yyyy-MM-dd HH:mm:ss", chars 5–15 drop the year and seconds, leaving
            // "MM-dd HH:mm".
            time = item.getTime().substring(5, 16);
        }

        String str = "-";
        String driveTime = str;
        if (!TextUtils.isEmpty(item.getStartTime()) && !TextUtils.isEmpty(item.getEndTime())) {
            // Dashes become dots, giving a label like "MM.dd HH:mm - MM.dd HH:mm".
            time = item.getStartTime().substring(5, 16).replace("-", ".")
                    + " - " + item.getEndTime().substring(5, 16).replace("-", ".");

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定义格式，不显示毫秒
            try {
                int between;
                Date start = df.parse(item.getStartTime());
                Date end = df.parse(item.getEndTime());
                // The difference is whole seconds in an int; 3725 s gives hour 1, minute 2, second
                // 5, shown as "01:02:05". Hours are not wrapped at 24.
                between = (int) ((end.getTime() - start.getTime()) / 1000);// 除以1000是为了转换成秒
                int hour = between / 3600;
                int minute = between % 3600 / 60;
                long second = between % 60;
                driveTime = (hour < 10 ? "0" + hour + "" : hour + "") + ":" + (minute < 10 ? "0" + minute + "" : minute + "") + ":"
                        + (second < 10 ? "0" + second + "" : second + "");
            } catch (ParseException e) {
                // On a parse failure the range label is already set but driveTime stays "-".
                e.printStackTrace();
            }
        }

        holder.setText(R.id.tv_start_address, item.getStartAddress())
                .setText(R.id.tv_end_address, item.getEndAddress())
                .setText(R.id.tv_car_num, item.getCarNum())
                .setText(R.id.tv_speed, item.getAvgSpeed() + "km/h")
                .setText(R.id.tv_drive_time, driveTime)
                .setText(R.id.tv_drive_info, item.getDrive() + "km")
                .setText(R.id.tv_time, time)
                .setText(R.id.tv_save_info, item.getOil() + "L");
    }
}

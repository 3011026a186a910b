/*
 * Renders payment history as a vertical timeline. convert uses the holder's layout position to
 * style the first row (connector line above hidden, blue circle) apart from later rows (line
 * shown, gray circle), then splits the record's timestamp text into date and clock parts and shows
 * the fee as an absolute value with two decimals.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.bean.PayRecordBean;

import java.text.DecimalFormat;
import java.util.List;

public class PayRecordAdapter extends BaseQuickAdapter<PayRecordBean, BaseViewHolder> {

    private Context mContext;
    private DecimalFormat mDf = new DecimalFormat("0.00");

    public PayRecordAdapter(Context context, int layoutId, List<PayRecordBean> result) {
        super(layoutId, result);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PayRecordBean item) {
        int position = holder.getLayoutPosition();
        TextView processTV = (TextView) holder.getView(R.id.tv_process);
        View startLine = holder.getView(R.id.line_start);

        if (position == 0) {
            startLine.setVisibility(View.INVISIBLE);
            processTV.setBackgroundResource(R.drawable.shape_pay_circle_blue);
        } else {
            startLine.setVisibility(View.VISIBLE);
            processTV.setBackgroundResource(R.drawable.shape_pay_circle_gray);
        }

        String time = item.getTime();
        String date = "";
        String clock = "";
        // The length check guards substring(11, 19), which reads up to index 18; for text shaped
        // "yyyy-MM-dd HH:mm:ss" the first ten chars become the date and chars 11–18 the clock,
        // skipping the separator at index 10. Shorter or empty text leaves both blank.
        if (!TextUtils.isEmpty(time) && time.length() > 18){
            date = time.substring(0, 10);
            clock = time.substring(11, 19);
        }

        // Math.abs drops the sign, so a fee of -50 shows as "缴费50.00元".
        holder.setText(R.id.tv_fee, "缴费"+ mDf.format(Math.abs(item.getFee())) +"元")
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_date, date)
                .setText(R.id.tv_time, clock);
    }
}

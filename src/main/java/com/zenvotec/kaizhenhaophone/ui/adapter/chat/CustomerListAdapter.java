package com.zenvotec.kaizhenhaophone.ui.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.bean.ServiceObjectBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

/**
 * Row adapter for the customer chat list. Each row shows avatar, online badge, account, a note
 * line, last record time and an unread dot.
 */
public class CustomerListAdapter extends BaseQuickAdapter<ServiceObjectBean, BaseViewHolder> {

    private Context mContext;

    public CustomerListAdapter(Context context, int layoutResId, List<ServiceObjectBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceObjectBean item) {

        // Taps on the avatar go to the adapter's child-click listener, not the row click.
        holder.addOnClickListener(R.id.iv_head);
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvAccount = holder.getView(R.id.tv_account);
        TextView tvNote = holder.getView(R.id.tv_note);
        TextView tvTime = holder.getView(R.id.tv_time);
        LinearLayout lyOnline = holder.getView(R.id.ly_online);
        View readStatusView = holder.getView(R.id.readStatus);

        // The image path is relative and gets the server address in front. A null path passes an
        // empty string, so "null" is never appended to the address.
        if (item.getImageUrl() != null) {
            ImageLoader.LoadCircleImageWithDefaultImg(mContext,
                    AppSpUtil.getServerAddress() + item.getImageUrl(), ivHead, R.mipmap.chat_default_icon);
        } else {
            ImageLoader.LoadCircleImageWithDefaultImg(mContext,
                    "",ivHead, R.mipmap.chat_default_icon);
        }

        if (item.getIsOnline()==1){
            lyOnline.setVisibility(View.VISIBLE);
        }else {
            lyOnline.setVisibility(View.GONE);
        }

        // Account and time are set in both branches, so a recycled row never keeps the previous
        // customer's text.
        if (!TextUtils.isEmpty(item.getAccount())) {
            tvAccount.setText(item.getAccount());
        }else {
            tvAccount.setText("");
        }

        // Note line order: the user's note first. For role 1 or 2, the car number next (used
        // whenever non-null, even if empty), then the phone. Other roles go straight to the phone.
        if (!TextUtils.isEmpty(item.getNote())) {
            tvNote.setText(item.getNote());
        } else if (item.getRole()==1 || item.getRole()==2) {
            if (item.getCarNo()!=null){
                tvNote.setText(item.getCarNo());
            }else {
                if (!TextUtils.isEmpty(item.getPhone())) {
                    tvNote.setText(item.getPhone());
                }
            }
        } else {
            if (!TextUtils.isEmpty(item.getPhone())) {
                tvNote.setText(item.getPhone());
            }
        }

        if (!TextUtils.isEmpty(item.getShowRecordTime())) {
            tvTime.setText(item.getShowRecordTime());
        }else {
            tvTime.setText("");
        }

        // The unread dot is shown only while the item reports unread.
        if (item.getIsUnRead()) {
            readStatusView.setVisibility(View.VISIBLE);
        } else {
            readStatusView.setVisibility(View.GONE);
        }

    }

}

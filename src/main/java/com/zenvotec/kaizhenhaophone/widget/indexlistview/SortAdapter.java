package com.zenvotec.kaizhenhaophone.widget.indexlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

/**
 * Rows of the sorted phone-book list used to add friends: a letter header above the first
 * contact of each letter, head photo, name (with the app nickname when there is one), number,
 * and whether the contact is already a friend. Rows are built in code.
 */
public class SortAdapter extends BaseAdapter {

    private static final int COLOR_HEADER_BG = Color.rgb(0xf2, 0xf2, 0xf2);
    private static final int COLOR_SELECTED_BG = Color.rgb(0xe8, 0xf0, 0xfe);
    private static final int COLOR_GREY = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_BLUE = Color.rgb(0x5d, 0x82, 0xd2);

    private final Context mContext;
    private final List<User> mList;
    private int mSelectPosition = -1;

    public SortAdapter(Context context, List<User> list) {
        mContext = context;
        mList = list;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User user = mList.get(position);
        String letter = user.getFirstLetter();
        boolean first = position == 0 || !letter.equals(mList.get(position - 1).getFirstLetter());
        holder.catalog.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.catalog.setText(letter);
        holder.body.setBackgroundColor(position == mSelectPosition ? COLOR_SELECTED_BG : Color.WHITE);
        holder.name.setText(TextUtils.isEmpty(user.getNickName())
                ? user.getName() : user.getName() + "（" + user.getNickName() + "）");
        holder.phone.setText(user.getPhone());
        if (user.getHeadImg() != null) {
            ImageLoader.LoadCircleImage(mContext, AppSpUtil.getServerAddress() + user.getHeadImg(), holder.head);
        } else {
            holder.head.setImageResource(R.mipmap.chat_default_icon);
        }
        boolean friend = user.getIsFriend() == 1;
        holder.state.setText(friend ? "已添加" : "添加");
        holder.state.setTextColor(friend ? COLOR_GREY : COLOR_BLUE);
        return convertView;
    }

    private View createRow(ViewHolder holder) {
        int pad = dp(12);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);

        holder.catalog = text(14, COLOR_GREY);
        holder.catalog.setBackgroundColor(COLOR_HEADER_BG);
        holder.catalog.setPadding(pad, dp(4), pad, dp(4));
        row.addView(holder.catalog, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.body = new LinearLayout(mContext);
        holder.body.setGravity(Gravity.CENTER_VERTICAL);
        holder.body.setPadding(pad, dp(8), pad, dp(8));
        holder.head = new ImageView(mContext);
        holder.body.addView(holder.head, new LinearLayout.LayoutParams(dp(40), dp(40)));

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        holder.name = text(16, Color.rgb(0x22, 0x22, 0x22));
        holder.phone = text(13, COLOR_GREY);
        texts.addView(holder.name);
        texts.addView(holder.phone);
        holder.body.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        holder.state = text(14, COLOR_BLUE);
        holder.body.addView(holder.state);
        row.addView(holder.body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setSingleLine();
        return view;
    }

    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    private static final class ViewHolder {
        TextView catalog;
        LinearLayout body;
        ImageView head;
        TextView name;
        TextView phone;
        TextView state;
    }
}

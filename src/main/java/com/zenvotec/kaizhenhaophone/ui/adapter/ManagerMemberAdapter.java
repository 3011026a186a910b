/*
 * Shows group chat members in a ListView, one row each with a name, a circular avatar, an optional
 * first-letter section header and, in some modes, a check-box image. getView reuses rows through a
 * ViewHolder kept as the row's tag, then calls getPositionForSection to find the earliest index
 * sharing this row's first letter, showing the header only on that row. The checked state comes
 * from each bean's isCheck, so callers change the beans and refresh the adapter to update the
 * boxes.
 */
package com.zenvotec.kaizhenhaophone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.chat.bean.ChatGroupMemberBean;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;

import java.util.List;

public class ManagerMemberAdapter extends BaseAdapter {

    private int selectPosition = -1;
    private Context mContext;

    private List<ChatGroupMemberBean> list = null;
    /**
     * Fixed at construction; getView shows the check-box image only when this is 1 or 4 and hides
     * it for any other value.
     */
    private int mFromType;

    public ManagerMemberAdapter(Context mContext, List<ChatGroupMemberBean> list, int mFromType) {
        this.mContext = mContext;
        this.list = list;
        this.mFromType = mFromType;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final ChatGroupMemberBean mContent = list.get(position);
        // A null convertView means no recycled row, so the layout is inflated and its four child
        // views are cached in a holder stored as the tag, letting later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.manager_member_list_item, null);
            viewHolder.tvName = convertView.findViewById(R.id.tvName);
            viewHolder.cbSelect = convertView.findViewById(R.id.cbSelect);
            viewHolder.ivPhoto = convertView.findViewById(R.id.ivPhoto);
            viewHolder.catalog = convertView.findViewById(R.id.catalog);
            // 设置标签
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        /*position为当前项在整个ListView中的位置,getPositionForSection(list.get(position).getFirstLetter())
         * 为首字母对应的ListView中的Item位置,如果不同,说明这项不需要添加首字母标签;
         * */
        if (position == getPositionForSection(list.get(position).getFirstLetter())) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            if (mContent.getFirstLetter() != null) {
                viewHolder.catalog.setText(mContent.getFirstLetter());
            }
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }

        // An empty string is set for a null name so a recycled row does not keep the previous
        // member's name.
        if (mContent.getName() != null) {
            viewHolder.tvName.setText(mContent.getName());
        } else {
            viewHolder.tvName.setText("");
        }

        // The image path is joined to the stored server address; a null path still calls the
        // loader with an empty string so a recycled avatar is replaced.
        if (null != mContent.getImgUrl()) {
            ImageLoader.LoadCircleImageForMine(mContext, AppSpUtil.getServerAddress() + mContent.getImgUrl(), viewHolder.ivPhoto);
        } else {
            ImageLoader.LoadCircleImageForMine(mContext, "", viewHolder.ivPhoto);
        }

        // 类型1和4显示选择框
        if (mFromType == 1 || mFromType == 4) {
            viewHolder.cbSelect.setVisibility(View.VISIBLE);
            if (mContent.isCheck()) {
                viewHolder.cbSelect.setImageResource(R.mipmap.icon_chat_box_pressed);
            } else {
                viewHolder.cbSelect.setImageResource(R.mipmap.icon_chat_box_normal);
            }
        } else {
            viewHolder.cbSelect.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Linear scan that returns the first index whose first letter equals section ignoring case, or
     * -1 if none; getView calls it once per row, so binding cost grows with list length.
     */
    public int getPositionForSection(String section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstLetter();
            if (section.equalsIgnoreCase(sortStr)) {
                return i;
            }
        }
        return -1;
    }
    
    final static class ViewHolder {
        TextView tvName;
        ImageView cbSelect;
        ImageView ivPhoto;
        TextView catalog;
    }
}

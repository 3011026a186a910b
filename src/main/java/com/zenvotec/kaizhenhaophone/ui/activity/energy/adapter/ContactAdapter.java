/*
 * Fills a ListView-style widget with contact rows. Each row view is inflated once, and its child
 * views are cached in a ViewHolder stored as the view's tag so reused views skip the lookups. Rows
 * are expected to be grouped by first letter. A row shows the uppercase letter header only when it
 * is the first row holding that letter, which getPositionForSection finds by scanning from the
 * start of the list.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.imageloader.ImageLoader;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.User;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must be set to a non-null list before the widget asks for a count, since getCount reads its
	 * size directly.
	 */
	private List<User> list = null;
	private int selectPosition = -1;

	public ContactAdapter(Context mContext, List<User> list){
		this.mContext = mContext;
		this.list = list;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		final User mcontent = list.get(position);
		// A null view means the widget has nothing to recycle, so the row is inflated and its
		// holder is built; otherwise the cached holder is reused.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_normal, null);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
			viewHolder.imHead = (ImageView) view.findViewById(R.id.iv_head);
			viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getPositionForSection(list.get(position).getFirstLetter());

		// For letters A, a, B, headers show at positions 0 and 2, because the match ignores case.
		if(position == section){
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(mcontent.getFirstLetter().toUpperCase());
		}else{
			viewHolder.catalog.setVisibility(View.GONE);
		}
		User user = list.get(position);
		viewHolder.tvName.setText(user.getName());
		viewHolder.tvPhone.setText(user.getPhone());
		// Only a null path uses the default icon. Any other path, even an empty one, is appended
		// to the server address and loaded as a circle.
		if(user.getHeadImg() != null) {
			ImageLoader.LoadCircleImage(mContext, AppSpUtil.getServerAddress() + user.getHeadImg(), viewHolder.imHead);
		}else {
			viewHolder.imHead.setImageResource(R.mipmap.chat_default_icon);
		}

		return view;

	}

	final static class ViewHolder {
		TextView catalog;
		TextView tvName;
		ImageView imHead;
		TextView tvPhone;
	}

	/**
	 * Returns the first index whose letter matches ignoring case, or -1 if none does. It walks the
	 * list for every bound row, so the cost grows with list length.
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

}

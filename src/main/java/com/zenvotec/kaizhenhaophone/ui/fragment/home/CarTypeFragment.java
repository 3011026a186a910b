/*
 * Lists CarTypeBean brands grouped by first letter, lets the SideBar jump to a letter, and posts
 * the tapped brand on the default EventBus. typeBeanList is created in initData, passed by
 * reference to CarTypeAdapter in initUI, and refilled in place by setData. As a result, the
 * adapter and the click handlers read the same rows. A letter header appears only on the first row
 * of each letter, found by a case-insensitive scan.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;
import com.zenvotec.kaizhenhaophone.bean.CarTypeBean;
import com.zenvotec.kaizhenhaophone.bean.event.SelectCarBrandEvent;
import com.zenvotec.kaizhenhaophone.widget.indexlistview.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarTypeFragment extends BaseFragment {


    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    private CarTypeAdapter carTypeAdapter;

    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never swapped
     * after initData.
     */
    private List<CarTypeBean> typeBeanList;

    public static CarTypeFragment newInstance() {

        Bundle args = new Bundle();

        CarTypeFragment fragment = new CarTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_car_type;
    }

    @Override
    protected void initData(Bundle bundle) {
        typeBeanList = new ArrayList<>();

    }


    @Override
    protected void initUI() {
        carTypeAdapter=new CarTypeAdapter(getContext(),typeBeanList);
        mListView.setAdapter(carTypeAdapter);
    }



    /**
     * Refills the list the adapter already holds, then notifies it. initUI must have run first, or
     * carTypeAdapter is still null.
     */
    public void setData(List<CarTypeBean> carTypeList){
        typeBeanList.clear();
        typeBeanList.addAll(carTypeList);
        carTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Selects the first brand whose first letter equals the tapped one, ignoring case. For
        // first letters [a, b, B], tapping b selects position 1. A letter with no brands changes
        // nothing.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                for (int position=0;position<typeBeanList.size();position++){
                    if(selectStr.equalsIgnoreCase(typeBeanList.get(position).getFirstLetter())){
                        mListView.setSelection(position);
                        return;
                    }
                }
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position maps straight into typeBeanList. The event is filled through
                // setCarTypeBean, unlike the child fragment's setCarTypeChild.
                CarTypeBean carTypeBean= typeBeanList.get(position);
                SelectCarBrandEvent wechatBean=new SelectCarBrandEvent();
                wechatBean.setCarTypeBean(carTypeBean);
                EventBus.getDefault().post(wechatBean);

            }
        });
    }




    /**
     * Works on the list reference passed to its constructor, so rows change only through that
     * shared list plus notifyDataSetChanged.
     */
    public class CarTypeAdapter extends BaseAdapter {
        private List<CarTypeBean> list  = null;
        private Context mContext;
        private int selectPosition = -1;//选中的位置

        public void setSelectPosition(int position) {
            selectPosition = position;
        }


        public CarTypeAdapter(Context mContext, List<CarTypeBean> list) {
            this.mContext = mContext;
            this.list = list;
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

        /**
         * A recycled view keeps the previous row's header state and text, so both are reset on
         * every call; its ViewHolder comes from the view tag.
         */
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder = null;
             CarTypeBean mContent = list.get(position);
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_car_type, null);
                viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(list.get(position).getFirstLetter())) {
                // With first letters [a, b, B], getPositionForSection("B") returns 1, so row 1
                // shows header B and row 2 hides its header.
                viewHolder.catalog.setVisibility(View.VISIBLE);
                viewHolder.catalog.setText(mContent.getFirstLetter().toUpperCase());
            } else {
                viewHolder.catalog.setVisibility(View.GONE);
            }

            // An empty name clears tvName.
            if (!TextUtils.isEmpty(mContent.getName())){
                viewHolder.tvName.setText(mContent.getName());
            } else {
                viewHolder.tvName.setText("");
            }


            return view;

        }


        final class ViewHolder {
            TextView tvName;
            TextView catalog;
        }


        /**
         * Performs a linear, case-insensitive scan that returns the first matching index, or -1
         * when there is no match or the list is empty.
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
}

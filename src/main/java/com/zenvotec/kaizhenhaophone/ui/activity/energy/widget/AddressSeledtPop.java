/*
 * Shows a popup list of addresses with a radio-style selection, an edit icon per row and
 * add-address buttons, or an empty panel when there is nothing to list. The constructor binds the
 * views through ButterKnife and then builds the adapter, so setAddressBeans and the listener
 * setter work only after construction. Row taps, edit taps and add taps are all forwarded to the
 * one OnselectListner, and each callback is skipped while no listener is set.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AddressSeledtPop extends BasePopupWindow {
    @BindView(R.id.rcy_address)
    RecyclerView rcyAddress;
    @BindView(R.id.lly_empty)
    LinearLayout llyEmpty;
    private Context mContext;
    private AddressAdapter addressAdapter;
    private List<AddressBean> addressBeans = new ArrayList<>();
    private OnselectListner onselectListner;

    public AddressSeledtPop(Context context) {
        super(context);
        mContext = context;
        // Binding has to come before initView, which uses rcyAddress right away; without it the
        // view fields are still null.
        ButterKnife.bind(this, getContentView());
        initView();
    }

    public void setOnselectListner(OnselectListner onselectListner) {
        this.onselectListner = onselectListner;
    }

    /**
     * A non-empty list swaps the rows in and shows the recycler; null or empty only shows the
     * empty panel and leaves the adapter's old rows in place behind the hidden list.
     */
    public void setAddressBeans(List<AddressBean> list) {
        if (list != null && list.size() > 0) {
            llyEmpty.setVisibility(View.GONE);
            rcyAddress.setVisibility(View.VISIBLE);
            addressAdapter.replaceData(list);
        } else {
            llyEmpty.setVisibility(View.VISIBLE);
            rcyAddress.setVisibility(View.GONE);
        }
    }

    private void initView() {
        addressAdapter = new AddressAdapter(R.layout.item_address, addressBeans);
        rcyAddress.setLayoutManager(new LinearLayoutManager(mContext));
        rcyAddress.setAdapter(addressAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divider_recyclerview));
        rcyAddress.addItemDecoration(dividerItemDecoration);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The checked row is updated before the listener hears of it, and the item is read
                // back from the adapter's current data at the tapped position.
                addressAdapter.setSelectIndex(position);
                if (onselectListner != null) {
                    onselectListner.onselect(addressAdapter.getData().get(position));
                }
            }
        });
        // convert registers only iv_edit for child clicks; any other id falls to the default
        // branch and does nothing.
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_edit:
                        if (onselectListner != null) {
                            onselectListner.onEditAddress(addressAdapter.getData().get(position));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_address_select);
    }

    /**
     * Both add buttons lead to the same onAddAddress callback.
     */
    @OnClick({R.id.tv_add_address1, R.id.tv_add_address2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address1:
            case R.id.tv_add_address2:
                if (onselectListner != null) {
                    onselectListner.onAddAddress();
                }
                break;
            default:
                break;
        }
    }
    class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

        /**
         * Position of the checked row; -1 leaves every radio unchecked. It is not reset when
         * setAddressBeans replaces the data, so the same position stays checked in the new list.
         */
        private int selectIndex = -1;

        public AddressAdapter(int layoutResId, List<AddressBean> addressBeans) {
            super(layoutResId, addressBeans);
        }

        public void setSelectIndex(int index) {
            this.selectIndex = index;
            // Every row is redrawn so the previously checked row loses its mark, not just the new
            // row gaining it.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, AddressBean item) {
            holder.setChecked(R.id.rb_select, selectIndex == holder.getAdapterPosition());
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_phone, item.getPhone());
            // Address and detail are joined with no separator, e.g. "Main St" and "No. 5" give
            // "Main StNo. 5".
            holder.setText(R.id.tv_address, item.getAddress() + item.getDetail());
            holder.addOnClickListener(R.id.iv_edit);
        }
    }

    /**
     * Callbacks fired by the popup; the popup's own code calls dismiss after none of them.
     */
    public interface OnselectListner{
        void onAddAddress();
        void onEditAddress(AddressBean bean);
        void onselect(AddressBean bean);
    }
}

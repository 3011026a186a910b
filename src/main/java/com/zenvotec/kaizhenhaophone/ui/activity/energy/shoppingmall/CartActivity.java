/*
 * Shows a shopping cart as a list of order rows, each with a quantity stepper, a selection
 * checkbox and a text that opens a property picker popup, above a select-all checkbox and a
 * checkout button. initData fills commodityOrderBeans, initUI wraps that list in CartOrderAdapter,
 * and setListener then hooks row taps onto the adapter, so the adapter must exist before
 * setListener runs. Each row edit changes the bean in place and redraws only that row with
 * notifyItemChanged. The select-all box and the checkout label follow the rows' selection flags
 * through countCommodityNum, and checkout opens ConfirmOrderActivity.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityCartOrderBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityPropertyBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.CommodityListSpaceItemDecoration;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.CommoditySelectPop;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends BaseActivity {


    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ck_select)
    CheckBox ckSelect;
    @BindView(R.id.bt_pay_order)
    Button btPayOrder;
    /**
     * Created on the first property tap and reused afterwards; its listener is replaced on each
     * open, so callbacks write to the row tapped last.
     */
    private CommoditySelectPop commoditySelectPop;
    /**
     * Shared by the adapter and the select-all handler, which both read and change the same bean
     * objects; filled in initData before initUI builds the adapter.
     */
    private List<CommodityCartOrderBean> commodityOrderBeans = new ArrayList<>();
    private CartOrderAdapter cartOrderAdapter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds two order rows with default bean values. Each pass also builds three property
        // groups of two children, with ids computed as j * 100 + k, so group 2's second child gets
        // id 201 and name "01-11".
        for (int i = 0; i < 2; i++) {
            CommodityCartOrderBean commodityCartOrderBean = new CommodityCartOrderBean();

            List<CommodityPropertyBean> commodityPropertyBeans = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                CommodityPropertyBean commodityPropertyBean = new CommodityPropertyBean();
                commodityPropertyBean.setFirstName("价格区间" + j);
                List<CommodityPropertyBean.ChildPropertyBean> childPropertyBeans = new ArrayList<>();
                for (int k = 0; k < 2; k++) {
                    CommodityPropertyBean.ChildPropertyBean childPropertyBean = commodityPropertyBean.new ChildPropertyBean();
                    childPropertyBean.setSecondName("01-1" + k);
                    childPropertyBean.setSecondId(j * 100 + k);
                    childPropertyBeans.add(childPropertyBean);
                }
                commodityPropertyBean.setChildPropertyBeans(childPropertyBeans);
                commodityPropertyBeans.add(commodityPropertyBean);
            }
            commodityOrderBeans.add(commodityCartOrderBean);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Dereferences cartOrderAdapter, so initUI must have run first or this throws a
        // NullPointerException.
        cartOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position is final because the popup callback below uses it later to find the
                // same row.
                final CommodityCartOrderBean commodityCartOrderBean = (CommodityCartOrderBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.bt_reduce:
                        // A quantity of 1 is the floor: 3 becomes 2, but at 1 only a toast is
                        // shown and the bean is left unchanged.
                        if (commodityCartOrderBean.getNum() == 1) {
                            ToastUtil.showToast("数量低于范围~");
                        } else {
                            commodityCartOrderBean.setNum(commodityCartOrderBean.getNum() - 1);
                            adapter.notifyItemChanged(position);
                        }
                        break;

                    case R.id.bt_add:
                        commodityCartOrderBean.setNum(commodityCartOrderBean.getNum() + 1);
                        adapter.notifyItemChanged(position);
                        break;
                    // This is the row's own checkbox, which shares the ck_select id with the
                    // select-all box but reaches here through the adapter rather than through
                    // onViewClicked.
                    case R.id.ck_select:
                        commodityCartOrderBean.setSelect(!commodityCartOrderBean.isSelect());
                        adapter.notifyItemChanged(position);

                        // Select-all holds only when every row is selected; the first unselected
                        // row ends the scan. An empty list leaves it true.
                        boolean isSelectAll = true;
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (!((CommodityCartOrderBean) adapter.getData().get(i)).isSelect()) {
                                isSelectAll = false;
                                break;
                            }
                        }
                        // setChecked fires no click listener, so updating the header box here does
                        // not re-enter onViewClicked and overwrite the rows.
                        if (isSelectAll) {
                            ckSelect.setChecked(true);
                        } else {
                            ckSelect.setChecked(false);
                        }
                        // Refreshes the checkout label, since the number of selected rows has just
                        // changed.
                        countCommodityNum();
                        break;
                    case R.id.tv_order_pay_detail:
                        if (null == commoditySelectPop) {
                            commoditySelectPop = new CommoditySelectPop(CartActivity.this);
                        }
                        commoditySelectPop.setPopupGravity(Gravity.BOTTOM);
                        commoditySelectPop.setOnSelectlistner(new CommoditySelectPop.OnSelectlistner() {
                            @Override
                            public void onSelect(List<CommodityPropertyBean> commodityPropertyBeans, int num, String yylpic) {
                                // Walks every group's children and joins the selected ones into
                                // two parallel comma lists, names and ids, in the same order. For
                                // example, selecting "01-10" (id 0) and "01-11" (id 101) gives
                                // "01-10,01-11" and "0,101".
                                StringBuffer stringBuffer = new StringBuffer();
                                StringBuffer stringBuffer1 = new StringBuffer();
                                for (int i = 0; i < commodityPropertyBeans.size(); i++) {
                                    for (int j = 0; j < commodityPropertyBeans.get(i).getChildPropertyBeans().size(); j++) {
                                        CommodityPropertyBean.ChildPropertyBean commoditySelBean = commodityPropertyBeans.get(i).getChildPropertyBeans().get(j);
                                        if (commoditySelBean.isSelect()) {
                                            if (stringBuffer.length() > 0) {
                                                stringBuffer.append(",");
                                                stringBuffer1.append(",");
                                            }
                                            stringBuffer.append(commoditySelBean.getSecondName());
                                            stringBuffer1.append(commoditySelBean.getSecondId());
                                        }
                                    }
                                }
                                String name = stringBuffer.toString();
                                int index = name.indexOf(",");
                                if (index > 0) {
                                    ((CommodityCartOrderBean) cartOrderAdapter.getData().get(position)).setSelectPropertyNames(name.substring(0, index));
                                } else {
                                    ((CommodityCartOrderBean) cartOrderAdapter.getData().get(position)).setSelectPropertyNames(name);
                                }
                                ((CommodityCartOrderBean) cartOrderAdapter.getData().get(position)).setSelectPropertyNames(name);
                                ((CommodityCartOrderBean) cartOrderAdapter.getData().get(position)).setSelectPropertyIds(stringBuffer1.toString());
                                // The row ends up holding the full joined names and ids; redrawing
                                // it shows the names in tv_order_pay_detail, and the id string is
                                // what the next open of the popup parses back.
                                cartOrderAdapter.notifyItemChanged(position);
                            }

                            @Override
                            public void addCart(int num, String yylpic) {


                            }

                            @Override
                            public void addOrder(int num, String yylpic) {

                            }
                        });
                        commoditySelectPop.setSureText("确定", 1);
                        commoditySelectPop.setNeedNum(false);
                        // Reopening a row restores its earlier choice: the stored id string is
                        // split on commas and each part converted with CommonUtil.strToInt, so
                        // "0,101" becomes [0, 101] for setSelectIds. With no stored ids,
                        // setSelectIds is not called for this open.
                        if (!TextUtils.isEmpty(commodityCartOrderBean.getSelectPropertyIds()) && commodityCartOrderBean.getSelectPropertyIds().length() > 0) {
                            List<Integer> ids = new ArrayList<>();
                            String idS[] = commodityCartOrderBean.getSelectPropertyIds().split(",");
                            for (int i = 0; i < idS.length; i++) {
                                ids.add(CommonUtil.strToInt(idS[i]));
                            }
                            commoditySelectPop.setSelectIds(ids);
                        }
                        commoditySelectPop.showPopupWindow();
                        break;
                }
            }
        });
    }

    @Override
    protected void initUI() {
        // The adapter is given commodityOrderBeans, so the beans changed by the click handlers are
        // the ones it draws; this must run before setListener.
        cartOrderAdapter = new CartOrderAdapter(R.layout.item_cart_order, commodityOrderBeans);
        rlvList.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10 dp of spacing between rows, converted to pixels, for the vertical layout.
        CommodityListSpaceItemDecoration itemDecoration = new CommodityListSpaceItemDecoration(LinearLayoutManager.VERTICAL, CommonUtil.dip2px(10), true);
        rlvList.addItemDecoration(itemDecoration);
        rlvList.setAdapter(cartOrderAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected String getHeaderTitle() {
        return "购物车";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cart;
    }

    @OnClick({R.id.bt_pay_order, R.id.ck_select, R.id.tv_order_pay_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_pay_order:
                startActivity(ConfirmOrderActivity.class);
                break;

            // A checkbox has already toggled itself when its click is delivered, so isChecked() is
            // the new state; it is copied to every row, then the whole list is redrawn and the
            // label recounted.
            case R.id.ck_select:
                for (int i = 0; i < commodityOrderBeans.size(); i++) {
                    commodityOrderBeans.get(i).setSelect(ckSelect.isChecked());
                }
                cartOrderAdapter.notifyDataSetChanged();
                countCommodityNum();
                break;
            default:
        }
    }

    /**
     * 商品订单
     */
    class CartOrderAdapter extends BaseQuickAdapter<CommodityCartOrderBean, BaseViewHolder> {

        public CartOrderAdapter(int layoutResId, @Nullable List<CommodityCartOrderBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommodityCartOrderBean item) {
            // Registers these child views for the OnItemChildClickListener set in setListener; a
            // tap on any other part of the row is not routed there.
            helper.addOnClickListener(R.id.tv_order_pay_detail, R.id.bt_reduce, R.id.bt_add, R.id.ck_select);
            // The quantity int becomes text by string concatenation, so 3 is shown as "3".
            helper.setText(R.id.et_num, item.getNum() + "");
            helper.setChecked(R.id.ck_select, item.isSelect());
            // Shows the joined property names stored by the popup callback.
            helper.setText(R.id.tv_order_pay_detail, item.getSelectPropertyNames());
        }
    }

    /**
     * Counts selected rows, not units: two selected rows with quantities 3 and 5 give "结算(2)", and
     * no selection gives the bare "结算".
     */
    private void countCommodityNum() {
        int num = 0;
        for (int i = 0; i < commodityOrderBeans.size(); i++) {
            if (commodityOrderBeans.get(i).isSelect()) {
                num++;
            }
        }
        if (num > 0) {
            btPayOrder.setText("结算" + "(" + num + ")");
        } else {
            btPayOrder.setText("结算");
        }
    }
}

/*
 * Displays a list of orders with a row of status tabs and a search box. initData fills orderBeans
 * with four orders, and initUI hands that list to OrderAdapter, which picks a row layout by each
 * order's item type. setListener enlarges the checked tab's text, selects the "all" tab, and shows
 * the clear icon only while the search text is not blank. Touches outside the input area hide the
 * keyboard.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityCartOrderBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityPropertyBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.OrderBean;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;
import com.zenvotec.kaizhenhaophone.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.rb_all)
    RadioButton rbAll;
    @BindView(R.id.rb_unpay)
    RadioButton rbUnpay;
    @BindView(R.id.rb_deliver)
    RadioButton rbDeliver;
    @BindView(R.id.rb_receive)
    RadioButton rbReceive;
    @BindView(R.id.rb_evalute)
    RadioButton rbEvalute;
    @BindView(R.id.rgp)
    RadioGroup rgp;
    @BindView(R.id.ll_order_items)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lly_input)
    LinearLayout llyInput;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    private OrderAdapter orderAdapter;
    /**
     * initData appends to this list and initUI hands the same instance to the adapter.
     */
    private List<OrderBean> orderBeans = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // i runs 1 to 4, so exactly four orders are created with states 1, 2, 3 and 4.
        for(int i=1;i<5;i++){
            OrderBean bean = new OrderBean();
            bean.setState(i);
            List<CommodityCartOrderBean> commodityCartOrderBens = new ArrayList<>();
            for(int j=0;j<2;j++){
                CommodityCartOrderBean cartOrderBean = new CommodityCartOrderBean();
                List<CommodityPropertyBean> propertyBeans = new ArrayList<>();
                for(int k=0;k<3;k++){
                    CommodityPropertyBean propertyBean = new CommodityPropertyBean();
                    propertyBean.setFirstName("价格区间"+k);
                    List<CommodityPropertyBean.ChildPropertyBean> childPropertyBeans = new ArrayList<>();
                    for(int m=0;m<2;m++){
                        CommodityPropertyBean.ChildPropertyBean childPropertyBean = propertyBean.new ChildPropertyBean();
                        childPropertyBean.setSecondName("01-1"+m);
                        // Child ids combine both loop counters, e.g. k=2 and m=1 give 201.
                        childPropertyBean.setSecondId(100*k+m);
                        childPropertyBeans.add(childPropertyBean);
                    }
                    propertyBean.setChildPropertyBeans(childPropertyBeans);
                    propertyBeans.add(propertyBean);
                }
                commodityCartOrderBens.add(cartOrderBean);

            }
            orderBeans.add(bean);
        }
    }

    @Override
    protected void initUI() {
        rlvList.setLayoutManager(new LinearLayoutManager(this));
        // Both 10dp values are converted to pixels for the screen density.
        rlvList.addItemDecoration(new SpacesItemDecoration(0, 0, CommonUtil.dip2px(10), CommonUtil.dip2px(10)));
        orderAdapter = new OrderAdapter(orderBeans);
        rlvList.setAdapter(orderAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected String getHeaderTitle() {
        return "全部订单";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first ACTION_DOWN of a gesture is checked. When it lands outside llyInput while
        // the keyboard shows, focus is cleared, the keyboard hidden and false returned, so that
        // touch reaches no view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtils.isShouldHideKeyboard(llyInput, ev)) {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    etSearch.clearFocus();
                    KeyboardUtils.hideSoftInput(this);
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void setListener() {
        super.setListener();
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All five tabs go back to 14 first, so only the newly checked one ends at 18. An
                // id that matches no case, such as -1 from clearCheck, leaves every tab at 14.
                rbAll.setTextSize(14);
                rbUnpay.setTextSize(14);
                rbDeliver.setTextSize(14);
                rbReceive.setTextSize(14);
                rbEvalute.setTextSize(14);
                switch (checkedId) {
                    case R.id.rb_all:
                        rbAll.setTextSize(18);
                        break;
                    case R.id.rb_unpay:
                        rbUnpay.setTextSize(18);
                        break;
                    case R.id.rb_deliver:
                        rbDeliver.setTextSize(18);
                        break;
                    case R.id.rb_receive:
                        rbReceive.setTextSize(18);
                        break;
                    case R.id.rb_evalute:
                        rbEvalute.setTextSize(18);
                        break;
                }
            }
        });
        // The listener is already attached, so check fires it and sets the first size to 18.
        // clearCheck first makes sure check sees a change even if rb_all was checked in the
        // layout.
        rgp.clearCheck();
        rgp.check(R.id.rb_all);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty, so "  " keeps the clear icon hidden.
                // INVISIBLE keeps the icon's space in the layout.
                if (s.toString().trim().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.bt_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_search:
                // Text that is blank after trimming shows a prompt asking for a keyword.
                if (etSearch.getText().toString().trim().length() == 0) {
                    showToast("请输入搜索关键字");
                }
                break;
            case R.id.iv_delete:
                // setText also fires onTextChanged, which hides the icon as well; hiding it here
                // does not depend on that.
                etSearch.setText("");
                ivDelete.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Types 1 to 4 map to the unpaid, deliver, receive and evaluate row layouts, the same four
     * values initData uses as order states.
     */
    class OrderAdapter extends BaseMultiItemQuickAdapter<OrderBean, BaseViewHolder> {

        public OrderAdapter(List<OrderBean> data) {
            super(data);
            addItemType(1, R.layout.item_order_unpay);
            addItemType(2, R.layout.item_order_deliver);
            addItemType(3, R.layout.item_order_receive);
            addItemType(4, R.layout.item_order_evaluate);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean item) {
            RecyclerView secondRcl = helper.getView(R.id.rcy_order_item);
        }

        class SecondOrderAdapter extends BaseQuickAdapter<CommodityCartOrderBean, BaseViewHolder> {

            public SecondOrderAdapter(int layoutResId, @Nullable List<CommodityCartOrderBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, CommodityCartOrderBean item) {

            }
        }
    }
}

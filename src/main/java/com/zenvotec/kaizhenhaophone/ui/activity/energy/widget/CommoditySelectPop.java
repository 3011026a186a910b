/*
 * Lets the user pick one option in each property group of a commodity, set a quantity, and then
 * add to cart, buy, or confirm. setPropertyBeans fills the group list, setSelectIds names option
 * ids to show as preselected, and convert rebuilds each group's tag layout from both. In the
 * default mode the listener hears about every tag tap and the cart and buy buttons; after
 * setSureText a single confirm button replaces those two, and the stored type picks which callback
 * it fires. Each callback carries num and the slash-joined names of still unselected groups from
 * getUnselectTye.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityPropertyBean;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CommoditySelectPop extends BasePopupWindow {
    @BindView(R.id.bt_add_cart)
    Button btAddCart;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.rcy_property)
    RecyclerView rcyProperty;
    private Context mContext;
    private CommodityPropertyAdapter commodityPropertyAdapter;
    private List<CommodityPropertyBean> mPropertyBeans = new ArrayList<>();
    /**
     * Option ids to show as selected; convert checks every id against every group's children, so
     * one list serves all groups.
     */
    private List<Integer> selectIds = new ArrayList<>();
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.lly_num)
    LinearLayout llyNum;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.et_num)
    EditText etNum;
    /**
     * Quantity passed to every callback. It is read from etNum once in initView and afterwards
     * changed only by the reduce and add buttons, which write it back to etNum.
     */
    private int num;
    /**
     * Confirm mode flag; only setSureText sets it, and nothing here sets it back to false.
     */
    private boolean needSure;
    /**
     * Which callback bt_sure fires, read only in confirm mode.
     */
    private int type;

    public void setSureText(String text, int type) {
        // When the text does not pass this check the call changes nothing, so the buttons keep
        // their current mode.
        if (CommonUtil.isNullString(text).length() > 0) {
            btSure.setText(text);
            this.needSure = true;
            this.type = type;
            // needSure is already true here, so these lines always show bt_sure and hide the cart
            // and buy buttons.
            btSure.setVisibility(needSure ? View.VISIBLE : View.GONE);
            btAddCart.setVisibility(needSure ? View.GONE : View.VISIBLE);
            btBuy.setVisibility(needSure ? View.GONE : View.VISIBLE);
        }
    }

    public void setNeedNum(boolean needNum) {
        llyNum.setVisibility(needNum ? View.VISIBLE : View.GONE);
    }

    /**
     * Both branches clear the ids and redraw, so null or an empty list removes all preselection
     * and convert then marks each rebound group unselected.
     */
    public void setSelectIds(List<Integer> selects) {
        if (selects != null && selects.size() > 0) {
            selectIds.clear();
            selectIds.addAll(selects);
            commodityPropertyAdapter.notifyDataSetChanged();
        } else {
            selectIds.clear();
            commodityPropertyAdapter.notifyDataSetChanged();
        }
    }

    private OnSelectlistner onSelectlistner;

    public void setPropertyBeans(List<CommodityPropertyBean> propertyBeans) {
        // Null or empty input keeps the groups already shown. Otherwise the list the adapter was
        // built on is refilled in place, so a plain notify is enough.
        if (propertyBeans != null && propertyBeans.size() > 0) {
            mPropertyBeans.clear();
            mPropertyBeans.addAll(propertyBeans);
            commodityPropertyAdapter.notifyDataSetChanged();
        }
    }

    public void setOnSelectlistner(OnSelectlistner onSelectlistner) {
        this.onSelectlistner = onSelectlistner;
    }

    public CommoditySelectPop(Context context) {
        super(context);
        mContext = context;
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        num = CommonUtil.strToInt(etNum.getText().toString());
        // setFlags replaces the paint's whole flag set with strike-through, drawing the old price
        // crossed out.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        commodityPropertyAdapter = new CommodityPropertyAdapter(R.layout.item_commodity_select_property, mPropertyBeans);
        rcyProperty.setLayoutManager(new LinearLayoutManager(mContext));
        rcyProperty.setAdapter(commodityPropertyAdapter);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_commodify_select);
    }


    @OnClick({R.id.bt_add_cart, R.id.bt_sure, R.id.bt_reduce, R.id.bt_add, R.id.bt_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add_cart://加入购物车
                if (onSelectlistner != null) {
                    onSelectlistner.addCart(num, getUnselectTye());
                }
                break;
            case R.id.bt_buy://立即购买
                if (onSelectlistner != null) {
                    onSelectlistner.addOrder(num, getUnselectTye());
                }
                break;
            case R.id.bt_sure://确认
                // Confirm calls back only in confirm mode with a listener set, but the popup is
                // dismissed in every case, and an unknown type fires nothing.
                if (onSelectlistner != null && needSure) {
                    switch (type) {
                        case 1://修改规格
                            // Only type 1 passes the group list, so the caller can read each
                            // group's and option's select flags.
                            onSelectlistner.onSelect(commodityPropertyAdapter.getData(), num, getUnselectTye());
                            break;
                        case 2://加入购物车
                            onSelectlistner.addCart(num, getUnselectTye());
                            break;
                        case 3://立即购买
                            onSelectlistner.addOrder(num, getUnselectTye());
                            break;
                        default:
                            break;
                    }
                }
                dismiss();
                break;
            case R.id.bt_reduce:
                // The quantity floor is 1; add has no ceiling.
                if (num == 1) {
                    ToastUtil.showToast("数量低于范围~");
                    return;
                }
                num--;
                etNum.setText("" + num);
                break;
            case R.id.bt_add:
                num++;
                etNum.setText("" + num);
                break;
            default:
                break;
        }
    }

    /**
     * Joins, with "/", the names of groups whose select flag is false. For groups Color
     * (selected), Size and Weight, the result is "Size/Weight". Group flags are set in convert
     * from selectIds and by tag clicks.
     */
    private String getUnselectTye() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < commodityPropertyAdapter.getData().size(); i++) {
            CommodityPropertyBean bean = commodityPropertyAdapter.getData().get(i);
            if (stringBuffer.length() > 0) {
                stringBuffer.append("/");
            }
            if (!bean.isSelect()) {
                stringBuffer.append(bean.getFirstName());
            }
        }
        return stringBuffer.toString();
    }

    class CommodityPropertyAdapter extends BaseQuickAdapter<CommodityPropertyBean, BaseViewHolder> {

        public CommodityPropertyAdapter(int layoutResId, List<CommodityPropertyBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, CommodityPropertyBean item) {
            holder.setText(R.id.tv_group_name, item.getFirstName());
            TagFlowLayout tagFlowLayout = holder.getView(R.id.rlv_menu);
            List<CommodityPropertyBean.ChildPropertyBean> childPropertyBeans = item.getChildPropertyBeans();
            TagAdapter<CommodityPropertyBean.ChildPropertyBean> tagAdapter = new TagAdapter<CommodityPropertyBean.ChildPropertyBean>(childPropertyBeans) {
                @Override
                public View getView(FlowLayout parent, int position, CommodityPropertyBean.ChildPropertyBean o) {
                    TextView menuTypeTv = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.view_flow1, tagFlowLayout, false);
                    menuTypeTv.setText(o.getSecondName());
                    return menuTypeTv;
                }
            };
            tagFlowLayout.setAdapter(tagAdapter);
            // Collects positions, within this group, of children whose id is in selectIds; ids
            // belonging to other groups find no match here. E.g. children with ids 7, 8, 9 and
            // selectIds [8, 12] give [1].
            List<Integer> intArrayList = new ArrayList<>();
            for (int i = 0; i < selectIds.size(); i++) {
                for (int j = 0; j < childPropertyBeans.size(); j++) {
                    if (childPropertyBeans.get(j).getSecondId() == selectIds.get(i)) {
                        intArrayList.add(j);
                    }
                }
            }
            int[] intSelects = new int[0];
            // The stream conversion runs only on API 24 and above; below it intSelects stays empty
            // and the group is marked unselected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intSelects = intArrayList.stream().mapToInt(Integer::valueOf).toArray();
            }
            // Because this runs on every bind, a rebind resets the group flag to match selectIds,
            // replacing what an earlier tag tap set.
            if (intSelects.length > 0) {
                item.setSelect(true);
                tagAdapter.setSelectedList(intSelects);
            }else {
                item.setSelect(false);
            }
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Clearing the other children's flags before toggling keeps at most one option
                    // selected per group; tapping the selected option again clears it.
                    for (int i = 0; i < item.getChildPropertyBeans().size(); i++) {
                        if (i != position) {
                            item.getChildPropertyBeans().get(i).setSelect(false);
                        }
                    }
                    item.getChildPropertyBeans().get(position).setSelect(!item.getChildPropertyBeans().get(position).isSelect());
                    // The group counts as selected while its tapped tag is.
                    item.setSelect(item.getChildPropertyBeans().get(position).isSelect());
                    // In confirm mode tag taps are not reported; the choice reaches the caller
                    // through bt_sure instead.
                    if (onSelectlistner != null && !needSure) {
                        onSelectlistner.onSelect(commodityPropertyAdapter.getData(), num, getUnselectTye());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The type string in each method is the getUnselectTye text, which is empty when every group
     * is selected.
     */
    public interface OnSelectlistner {
        void onSelect(List<CommodityPropertyBean> list, int num, String type);

        void addCart(int num, String type);

        void addOrder(int num, String type);
    }

}

/*
 * Shows a confirm-order screen with a list of order rows, a note field and an address line picked
 * from AddressSeledtPop. The activity owns addressBeans; each open of the popup hands it the list,
 * and its add and edit callbacks launch AddAddressActivity with request codes 10002 and 10003.
 * onActivityResult then writes the returned bean back into the list, using editAddressIndex to
 * remember which entry an edit targets. Touches outside the note field also close the soft
 * keyboard.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.shoppingmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.AddressBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityCartOrderBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.CommodityPropertyBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.AddressSeledtPop;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.widget.CommodityListSpaceItemDecoration;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderActivity extends BaseActivity {


    @BindView(R.id.rcy_order)
    RecyclerView rcyOrder;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Created on the first address tap and reused; its listener is set again on each open.
     */
    private AddressSeledtPop addressSeledtPop;
    private List<AddressBean> addressBeans = new ArrayList<>();
    /**
     * Index of the address being edited, set in onEditAddress; -1 means none, and the result
     * handler ignores an edit result whose index is out of range.
     */
    private int editAddressIndex = -1;
    private CartOrderAdapter cartOrderAdapter;
    private List<CommodityCartOrderBean> commodityCartOrderBeans = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds ten order rows with default bean values; each pass also builds three property
        // groups of two children with ids j * 100 + k, such as 101 for group 1's second child.
        for (int i = 0; i < 10; i++) {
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
            commodityCartOrderBeans.add(commodityCartOrderBean);
        }
    }

    @Override
    protected void initUI() {
        // The adapter draws commodityCartOrderBeans, so that list should already be filled by
        // initData.
        cartOrderAdapter = new CartOrderAdapter(R.layout.item_confirm_order, commodityCartOrderBeans);
        rcyOrder.setLayoutManager(new LinearLayoutManager(this));
        CommodityListSpaceItemDecoration itemDecoration = new CommodityListSpaceItemDecoration(LinearLayoutManager.VERTICAL, CommonUtil.dip2px(10), true);
        rcyOrder.addItemDecoration(itemDecoration);
        rcyOrder.setAdapter(cartOrderAdapter);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        {
            // The check runs before normal dispatch so a tap that only dismisses the keyboard can
            // be stopped here; while the keyboard is hidden, touches pass through to the default
            // dispatch.
            if (KeyboardUtils.isShouldHideKeyboard(etContent, ev)) {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    // Clearing focus first takes the cursor out of the note field, so it does not
                    // keep input focus after the keyboard closes.
                    etContent.clearFocus();
                    KeyboardUtils.hideSoftInput(this);
                    // the touch that closes the keyboard is consumed
                    return false;
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected String getHeaderTitle() {
        return "确认订单";
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_order;
    }


    @OnClick({R.id.lly_address, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lly_address:
                if (null == addressSeledtPop) {
                    addressSeledtPop = new AddressSeledtPop(this);
                }
                // Passes the current list on every open, so additions and edits from earlier
                // results are shown.
                addressSeledtPop.setAddressBeans(addressBeans);
                addressSeledtPop.setOnselectListner(new AddressSeledtPop.OnselectListner() {


                    @Override
                    public void onselect(AddressBean addressBean) {
                        // Only an address whose text, after CommonUtil.isNullString, is non-empty
                        // updates tvAddress and closes the popup; otherwise the popup stays open.
                        if (CommonUtil.isNullString(addressBean.getAddress()).length() > 0) {
                            tvAddress.setText("地址:" + addressBean.getAddress());
                            addressSeledtPop.dismiss();
                        }
                    }

                    @Override
                    public void onAddAddress() {
                        // The new address comes back under request code 10002 in onActivityResult.
                        startActivityForResult(AddAddressActivity.class, 10002);
                    }

                    @Override
                    public void onEditAddress(AddressBean addressBean) {
                        Intent intent = new Intent(ConfirmOrderActivity.this, AddAddressActivity.class);
                        // indexOf matches by equals and gives -1 when the bean is absent; that -1
                        // is rejected by the range check in onActivityResult.
                        editAddressIndex = addressBeans.indexOf(addressBean);
                        // The bean goes as a Serializable extra under "addressinfo", the same key
                        // read back from the result intent.
                        intent.putExtra("addressinfo", addressBean);
                        startActivityForResult(intent, 10003);
                    }
                });
                addressSeledtPop.setPopupGravity(Gravity.BOTTOM);
                addressSeledtPop.showPopupWindow();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to 10002 or 10003 is acted on. The returned bean is appended (10002)
        // or replaces the edited entry (10003), and the whole list is handed to the popup again.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 10002) {
                // The returned bean is appended at the end of the list.
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressinfo");
                addressBeans.add(addressBean);
                addressSeledtPop.setAddressBeans(addressBeans);
            } else if (requestCode == 10003 && editAddressIndex >= 0 && editAddressIndex < addressBeans.size()) {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressinfo");
                // Replaces the entry at the remembered index, so its position in the popup list
                // stays the same.
                addressBeans.set(editAddressIndex, addressBean);
                addressSeledtPop.setAddressBeans(addressBeans);
            }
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
        }
    }


}

/*
 * Shows a popup listing carbon-energy exchange options from an ExchangeCarbonBean and asks for
 * confirmation before reporting the chosen option. The constructor binds rcvExchange and tvEnergy
 * to the inflated layout. initView then copies the bean's energy list into data, which
 * ExchangeAdapter renders as rows. Tapping a row's tv_exchange view opens a shared DialogPop, and
 * confirming it passes that row's CarbonEnergy to the registered onClickListner. setData later
 * refills the same data list and refreshes the adapter.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.bean.ExchangeCarbonBean;
import com.zenvotec.kaizhenhaophone.widget.DialogPop;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Describe:兑换碳币框
 */
public class ExchangeCarbonPop extends BasePopupWindow {


    /**
     * Describe:点击兑换事件接口
     */
    public interface onClickListner {
        /**
         * Receives the row the user confirmed; nothing here dismisses the exchange popup
         * afterwards.
         */
        void onConfirmClick(ExchangeCarbonBean.CarbonEnergy carbonEnergy);
    }

    /**
     * Package-visible so ExchangeCarbonPop_ViewBinding can assign this and tvEnergy directly.
     */
    RecyclerView rcvExchange;
    TextView tvEnergy;
    private Context mContext;

    /**
     * Created on the first accepted tap and reused for every later one.
     */
    private DialogPop dialog;

    /**
     * The adapter is built on this list instance, so rows change by editing it in place and then
     * calling notifyDataSetChanged.
     */
    private List<ExchangeCarbonBean.CarbonEnergy> data = new ArrayList<>();

    private ExchangeAdapter exchangeAdapter;

    private ExchangeCarbonBean exchangeCarbonBean;

    private onClickListner onClickListner;


    public ExchangeCarbonPop(Context context, ExchangeCarbonBean exchangeCarbonBean) {
        super(context);
        this.mContext = context;
        this.exchangeCarbonBean = exchangeCarbonBean;
        // Must run before initView, which dereferences rcvExchange and tvEnergy; until the binding
        // fills them they are null.
        ButterKnife.bind(this, getContentView());
        initView();
    }

    public void setData(ExchangeCarbonBean exchangeCarbonBean) {
        // A null bean, or a null or empty energy list, is ignored, so the previous rows and energy
        // label stay as they were.
        if (exchangeCarbonBean != null && exchangeCarbonBean.getEnergyList() != null && exchangeCarbonBean.getEnergyList().size() > 0) {
            this.exchangeCarbonBean = exchangeCarbonBean;
            data.clear();
            data.addAll(this.exchangeCarbonBean.getEnergyList());
            exchangeAdapter.notifyDataSetChanged();
            // For example, a carbon energy of 120 gives the label 当前120碳气值.
            tvEnergy.setText("当前" + this.exchangeCarbonBean.getCarbonEnergy() + "碳气值");
        }
    }

    public void setOnClickListner(ExchangeCarbonPop.onClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    private void initView() {
        // With no usable list the rows start empty and tvEnergy keeps its layout text; the adapter
        // is still created so setData can refresh it later.
        if (null != exchangeCarbonBean && exchangeCarbonBean.getEnergyList() != null && exchangeCarbonBean.getEnergyList().size() > 0) {
            data.clear();
            data.addAll(exchangeCarbonBean.getEnergyList());
            tvEnergy.setText("当前" + exchangeCarbonBean.getCarbonEnergy()+"碳气值");
        }
        exchangeAdapter = new ExchangeAdapter(R.layout.item_exchange_carbon_pop, data);
        rcvExchange.setLayoutManager(new LinearLayoutManager(mContext));
        rcvExchange.setAdapter(exchangeAdapter);
        // Fires only for tv_exchange, the one child view that convert registers.
        exchangeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ExchangeCarbonBean.CarbonEnergy item = (ExchangeCarbonBean.CarbonEnergy) adapter.getData().get(position);
                // Rows whose exchange flag is 1 ignore the tap; any other value, 0 included, goes
                // on to the confirmation dialog.
                if (item.getExchange() == 1) return;
                if (dialog == null) {
                    dialog = new DialogPop(mContext);
                    dialog.setOutSideDismiss(false);
                    dialog.setBackgroundColor(Color.TRANSPARENT);
                }
                // Replaced on every tap so the captured item is the row tapped last, not the one
                // that first created the dialog.
                dialog.setDialogClickListener(new DialogPop.DialogClickListener() {
                    @Override
                    public void onSure() {
                        if (onClickListner != null)
                            onClickListner.onConfirmClick(item);
                    }

                    @Override
                    public void onCancle() {

                    }
                });
                dialog.setTitle("");
                dialog.setContent("碳气换碳币仅有一次机会，\n请确认是否兑换当前额度？");
                dialog.showPopupWindow();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_exchange_carbon);
    }


    class ExchangeAdapter extends BaseQuickAdapter<ExchangeCarbonBean.CarbonEnergy, BaseViewHolder> {

        public ExchangeAdapter(int layoutResId, List<ExchangeCarbonBean.CarbonEnergy> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExchangeCarbonBean.CarbonEnergy item) {
            helper.setText(R.id.tv_carbonNum, item.getCarbonNum() + "")
                    .setText(R.id.tv_energy, item.getEnergy() + "");

            helper.setTextColor(R.id.tv_exchange, Color.parseColor(item.getExchange() == 0 ? "#41C4EE" : "#676566"));//41C4EE-可兑换  676566-不可兑换

            // Row shading alternates by layout position: 0 white, 1 light grey, 2 white, and so
            // on.
            helper.setBackgroundColor(R.id.lly_content, helper.getLayoutPosition() % 2 == 0 ? Color.WHITE : Color.parseColor("#F2F2F2"));
            // Routes taps on tv_exchange to the item-child listener set in initView.
            helper.addOnClickListener(R.id.tv_exchange);
        }
    }

}

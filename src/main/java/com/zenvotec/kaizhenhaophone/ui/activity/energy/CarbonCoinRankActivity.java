/*
 * Carbon-coin prize exchange screen: onCreate binds the layout's views, initUI turns off
 * pull-to-refresh, and the header gets a title and a right-hand button labelled as rules. Clicks
 * reach onViewClicked through the generated binding, and only the header button reacts, with a
 * toast.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.energy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;

/**
 * 碳币兑换大奖
 */
public class CarbonCoinRankActivity extends BaseActivity {

    ImageView ivActivityUrl;
    TextView tvActivityTitle;
    TextView tvActivityName;
    TextView tvActivityPrice;
    TextView tvNum;
    TextView tvExchangeValue;
    TextView tvEndTime;
    TextView tvRankIndex;
    ImageView ivRankIndex;
    TextView tvName;
    NumberProgressBar progressHorizontal;
    TextView tvContent;
    RecyclerView rcyCarboncoinRank;
    SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_carbon_coin_rank;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {
        refreshLayout.setEnableRefresh(false);

    }


    /**
     * Both the header button and bt_exchange are wired to this method; any id other than
     * button_right does nothing.
     */
    public void onViewClicked(View view) {
        if(view.getId()==R.id.button_right){
            showToast("点击了规则");
        }
    }

    @Override
    protected String getHeaderTitle() {
        return "碳币兑换大奖";
    }

    @Override
    protected void getHeaderRightButton(Button mRightBtn) {
        // The base setup runs first, then the label is overwritten.
        super.getHeaderRightButton(mRightBtn);
        mRightBtn.setText("规则");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding searches the window's decor view, so the layout's views must already be there
        // when this runs.
        ButterKnife.bind(this);
    }
}

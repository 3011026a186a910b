/*
 * Shows a list of saved places handed in by the calling screen, and lets the user either pick one
 * or set it as a route point. Tapping a row posts a ClickCollectItemEvent that carries the place.
 * The row's button posts a SetLocationEvent for the role chosen by inType, followed by a closing
 * ClickCollectItemEvent. Both actions end the screen, so results go back only through EventBus.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.PosBean;
import com.zenvotec.kaizhenhaophone.bean.event.ClickCollectItemEvent;
import com.zenvotec.kaizhenhaophone.bean.event.SetLocationEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectLocationActivity extends BaseActivity {
    /**
     * Assigned by CollectLocationActivity_ViewBinding, so it is null until that binding runs and
     * again after unbind.
     */
    RecyclerView mRcyResult;
    private List<PosBean> mPosList;
    private PosAdapter mPosAdapter;

    /**
     * Selects the route role: 0 start, 1 or 2 waypoint, 3 end, as convert labels the button; the
     * value is also passed unchanged as the SetLocationEvent type.
     */
    private int inType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPosList = new ArrayList<>();
        // The list comes from the "collectList" extra and can be null when that extra is absent;
        // initUI covers that case by showing the empty view.
        mPosList = (List<PosBean>) getIntent().getSerializableExtra("collectList");
        // Without an "inType" extra the screen acts as the start-point picker (0).
        inType = getIntent().getIntExtra("inType", 0);
    }

    @Override
    protected void initUI() {
        // The adapter is built on mPosList, so the positions received by both click listeners
        // index the same entries.
        mPosAdapter = new PosAdapter(this, R.layout.item_map_search_result, mPosList);
        GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        mRcyResult.setLayoutManager(manager);
        mRcyResult.setAdapter(mPosAdapter);
        if (mPosList == null || mPosList.size() == 0) {
            showEmpty();
        }
    }

    @Override
    protected void setListener() {
        mPosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap sends the chosen place with finish false and then closes the screen.
                PosBean data = mPosList.get(position);
                ClickCollectItemEvent event = new ClickCollectItemEvent();
                event.setFinish(false);
                event.setPosBean(data);
                EventBus.getDefault().post(event);
                finish();
            }
        });

        mPosAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_go:
                        PosBean posBean = (PosBean) adapter.getData().get(position);
                        SetLocationEvent event = new SetLocationEvent();
                        event.setType(inType);
                        // A blank title is sent as 未知位置 ("unknown location"), so the receiver
                        // always gets an address string.
                        event.setAddr(TextUtils.isEmpty(posBean.getTitle()) ? "未知位置" : posBean.getTitle());
                        event.setLat(posBean.getLat());
                        event.setLon(posBean.getLon());
                        EventBus.getDefault().post(event);

                        // A second event follows the SetLocationEvent, with finish true and no
                        // place; subscribers can tell it from a row tap by that flag.
                        ClickCollectItemEvent itemEvent = new ClickCollectItemEvent();
                        itemEvent.setFinish(true);
                        EventBus.getDefault().post(itemEvent);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected String getHeaderTitle() {
        return "收藏地址";
    }

    class PosAdapter extends BaseQuickAdapter<PosBean, BaseViewHolder> {

        private Context mContext;

        public PosAdapter(Context context, int layoutResId, List data) {
            super(layoutResId, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, PosBean item) {
            // City and address are cleared when empty, so recycled rows keep no old text.
            TextView textView = helper.getView(R.id.tv_city);
            if (!TextUtils.isEmpty(item.getCity())) {
                textView.setText(item.getCity());
            } else {
                textView.setText("");
            }
            TextView tvAddr = helper.getView(R.id.tv_addr);
            if (!TextUtils.isEmpty(item.getAddress())) {
                tvAddr.setText(item.getAddress());
            } else {
                tvAddr.setText("");
            }
            TextView tvDistance = helper.getView(R.id.tv_distance);
            // The distance view of the shared row layout is hidden for every saved place.
            tvDistance.setVisibility(View.GONE);
            Button btnGo = helper.getView(R.id.btn_go);
            // Example: inType 3 labels every row's button 设为终点 ("set as end"). Values outside 0 to
            // 3 leave the button text set by the layout.
            switch (inType) {
                case 0:
                    btnGo.setText("设为起点");
                    break;
                case 1:
                case 2:
                    btnGo.setText("设为途经点");
                    break;
                case 3:
                    btnGo.setText("设为终点");
                    break;
            }
            // Registering btn_go as a child click target routes its taps to the
            // OnItemChildClickListener in setListener.
            helper.addOnClickListener(R.id.btn_go);
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_collect_location;
    }
}

/*
 * Shows a two-level list of demo content fetched for the current uid. Each category row holds a
 * nested list of content items, and tapping an item asks the server to play that content. One
 * three-second timer and the isTick flag are shared by all rows, so only one such request can run
 * at a time across the whole screen. A successful request marks the item as clicked, which greys
 * its icon and text. When the timer ends the mark is cleared and the item can be tapped again.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.CarSimulation;
import com.zenvotec.kaizhenhaophone.bean.CarSimulation.CarSimulationContent;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarSimulationActivity extends BaseActivity {
    @BindView(R.id.rcy_simulation)
    RecyclerView rcySimulation;
    /**
     * Replaced by the server's list when a response is non-empty, and the adapter is then given
     * the new list.
     */
    private List<CarSimulation> carSimulations = new ArrayList<>();
    private SimulationAdapter simulationAdapter;
    private CountDownTimer mTimer;
    /**
     * True from the moment a tap starts the 3-second timer until that timer's onFinish. While it
     * is true, a tap on any item in any row only shows a toast.
     */
    boolean isTick = false;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initUI() {
        simulationAdapter = new SimulationAdapter(R.layout.item_simulation_title, carSimulations);
        rcySimulation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcySimulation.setAdapter(simulationAdapter);
        // The empty view stays after a failure or an empty response, because onSuccess replaces
        // the data only for a non-empty list.
        simulationAdapter.setEmptyView(R.layout.view_data_empty, rcySimulation);
        getCarSimulationListK();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Only the latest timer is referenced. No other timer can still be running, because
            // isTick blocks a new one until the previous one has finished.
            mTimer.cancel();
        }
    }

    private void getCarSimulationListK() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getCarSimulationListK(params), new BaseObserver<BaseBean<List<CarSimulation>>>() {
            @Override
            public void onSuccess(BaseBean<List<CarSimulation>> bean) {
                showComplete();
                // A null or empty list leaves the adapter's current data unchanged.
                if (bean.data != null && bean.data.size() > 0) {
                    carSimulations = bean.data;
                    simulationAdapter.replaceData(carSimulations);
                    simulationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });
    }

    /**
     * type is the category type of the tapped item's row and contentId is the item's own id. On
     * success the item is marked clicked and its row's child adapter is redrawn.
     */
    private void setCarPlayContentK(CarSimulationContent carSimulationContent, SimulationAdapter.SimulationItemAdapter simulationItemAdapter, int type, int contentId) {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());
        params.put("type", type);
        params.put("contentId", contentId);
        addDisposable(ApiManager.getApiService().setCarPlayContentK(params), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                showComplete();
                // The item is marked only on success. After a failed request only the toast
                // appears and the item keeps its normal look.
                carSimulationContent.setClieked(true);
                simulationItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg, ErrorType errorType) {
                showComplete();
                showToast(msg);
            }
        });

    }

    @Override
    protected String getHeaderTitle() {
        return "车机模拟演示";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_car_simulation;
    }

    //列表适配器
    class SimulationAdapter extends BaseQuickAdapter<CarSimulation, BaseViewHolder> {
        public SimulationAdapter(int layoutResId, @Nullable List<CarSimulation> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CarSimulation item) {
            helper.setText(R.id.tv_typeName, item.getTypeName());
            //获取子类内容列表
            ArrayList<CarSimulationContent> contentlList = item.getContentlList();
            RecyclerView rlv_child = helper.getView(R.id.rlv_child);
            if (contentlList != null && contentlList.size() > 0) {
                rlv_child.setVisibility(View.VISIBLE);
                // A new child adapter is built every time a row is bound, so the listener below
                // captures this row's item and this row's adapter.
                SimulationItemAdapter simulationItemAdapter = new SimulationItemAdapter(R.layout.item_simulation_content, contentlList);
                rlv_child.setLayoutManager(new LinearLayoutManager(mContext));
                rlv_child.setAdapter(simulationItemAdapter);
                simulationItemAdapter.notifyDataSetChanged();
                simulationItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        CarSimulationContent carSimulationContent = (CarSimulationContent) adapter.getData().get(position);
                        // An item that is already marked as clicked ignores taps until the timer
                        // clears the mark.
                        if (!carSimulationContent.isClieked()) {
                            if (!isTick) {
                                isTick = true;
                                //开启倒计时
                                mTimer = new CountDownTimer(3 * 1000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        isTick = false;
                                        carSimulationContent.setClieked(false);
                                        simulationItemAdapter.notifyDataSetChanged();
                                    }
                                };
                                mTimer.start();
                                setCarPlayContentK(carSimulationContent, simulationItemAdapter, item.getType(), carSimulationContent.getContentId());
                            } else {
                                showToast("您点的太快啦，请稍后再试！");
                            }
                        }
                    }
                });

            } else {
                rlv_child.setVisibility(View.GONE);
            }
        }

        //列表单体数据
        class SimulationItemAdapter extends BaseQuickAdapter<CarSimulationContent, BaseViewHolder> {
            public SimulationItemAdapter(int layoutResId, @Nullable List<CarSimulationContent> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(@NonNull BaseViewHolder helper, CarSimulationContent item) {
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_buttonTitle, item.getButtonTitle());
                // Clicked items get the muted icon and grey text #515151; all other items get the
                // normal icon and white text.
                if (item.isClieked()) {
                    helper.setImageResource(R.id.iv_content, R.mipmap.icon_bofangyuyin_un);
                    helper.setTextColor(R.id.tv_content, Color.parseColor("#515151"));
                } else {
                    helper.setImageResource(R.id.iv_content, R.mipmap.icon_bofangyuyin);
                    helper.setTextColor(R.id.tv_content, Color.parseColor("#FFFFFF"));
                }

                // Registers lly_content so that its taps reach the row's OnItemChildClickListener
                // together with the item's position.
                helper.addOnClickListener(R.id.lly_content);
            }
        }

    }
}

/*
 * Hosts two road-condition tabs, all shared reports and the user's own, in a ViewPager driven by a
 * MagicIndicator tab strip, and offers buttons to publish a report or open the ranking screen.
 * initUI builds the fragments and adapter first, then the indicator that reads the same tabList,
 * and then requests the user's ranking from the server. Locations delivered through the getAddress
 * callback are kept in mLocationMap and forwarded to the publish screen. The ranking list fills
 * asynchronously, so the ranking button does nothing until a non-empty response has arrived.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.MyLoadShareRankingBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;
import com.zenvotec.kaizhenhaophone.ui.adapter.ViewPageAdapter;
import com.zenvotec.kaizhenhaophone.ui.fragment.home.LoadShareMyFragment;
import com.zenvotec.kaizhenhaophone.ui.fragment.home.LoadSharedAllFragment;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LoadShareTabActivity extends BaseActivity implements LoadSharedAllFragment.AddressResultListner {

    @BindView(R.id.button_left)
    Button mBtnBack;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Fragment order must match tabList, with index 0 holding all reports and index 1 the user's
     * own, because the tab click handler logs events by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Fixed-size list whose two titles label the pages in the same order as fragments.
     */
    private List<String> tabList = Arrays.asList("所有路况", "我的分享");
    /**
     * Holds the last location passed to getAddress; it stays empty until that callback runs, and
     * publishing then sends an empty map.
     */
    private Map<String, String> mLocationMap = new HashMap<>();
    /**
     * Holds the server's ranking entries, of which only element 0 is used when the ranking screen
     * is opened.
     */
    private ArrayList<MyLoadShareRankingBean> myLoadShareRankingBeans = new ArrayList();

    @Override
    protected String getHeaderTitle() {
        return "卡友分享路况";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_load_share_tab;
    }

    @Override
    protected void initUI() {
        mBtnBack.setText("返回");
        // Fragments and the adapter must exist before initIndicator binds the indicator to vp.
        initFragments();
        initIndicator();
        // The result arrives later through the observer, not before initUI returns.
        getMyLoadShareRanking();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackTime(37);
    }

    private void initFragments() {
        // Logs the all-reports event once at setup, because tab 0 is shown without a click; later
        // selections log through the tab click handler.
        CommonUtil.onEventObject("roadshare_all");
        LoadSharedAllFragment loadSharedAllFragment = LoadSharedAllFragment.newInstance();
        fragments.add(loadSharedAllFragment);
        LoadShareMyFragment loadShareMyFragment = LoadShareMyFragment.newInstance();
        fragments.add(loadShareMyFragment);
        FragmentManager fm = getSupportFragmentManager();
        ViewPageAdapter adapter = new ViewPageAdapter(fm,fragments,tabList);
        vp.setAdapter(adapter);

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode makes the two titles share the strip's full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // With two titles this returns 2, so getTitleView is called for indices 0 and 1.
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#1f2236"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#5d82d2"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 0 logs roadshare_all and any other index logs roadshare_mine;
                        // swiping between pages without tapping a title logs nothing.
                        if (index == 0) {
                            CommonUtil.onEventObject("roadshare_all");
                        } else {
                            CommonUtil.onEventObject("roadshare_mine");
                        }
                        // The tap only moves the pager, and the binding set up in initIndicator
                        // keeps the indicator in step.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below instead of
                // matching the title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setColors(Color.parseColor("#5d82d2"));
                return linePagerIndicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // After this binding, page scrolls move the indicator line and update the selected title.
        ViewPagerHelper.bind(indicator, vp);
    }

    @Override
    public void getAddress(Map<String, String> locationMap) {
        // Clearing before putAll replaces the previous location completely rather than merging old
        // and new keys.
        mLocationMap.clear();
        mLocationMap.putAll(locationMap);
    }

    @OnClick({R.id.bt_add_Loadshare, R.id.tvbt_Loadshare_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add_Loadshare:       //发布路况
                CommonUtil.onEventObject("roadshare_share");
                Intent intent = new Intent();
                // The cast holds because mLocationMap is a HashMap, which implements Serializable.
                intent.putExtra("location", (Serializable) mLocationMap);
                startActivity(PublishLoadShareActivity.class, intent);
                break;
            case R.id.tvbt_Loadshare_rank:     //路况排行
                // ranking data may not have been loaded yet
                if (myLoadShareRankingBeans.isEmpty()) {
                    break;
                }
                // Only the first ranking entry is passed on, under the key myLoadShareRankingBean.
                MyLoadShareRankingBean myLoadShareRankingBean = myLoadShareRankingBeans.get(0);
                Intent intent2 = new Intent();
                intent2.putExtra("myLoadShareRankingBean",myLoadShareRankingBean);
                startActivity(LoadShareRankActivity.class, intent2);
                break;
        }
    }

    private void getMyLoadShareRanking() {
        Map<String,Object> map = new HashMap<>();
        // The ranking is requested for the uid stored through AppSpUtil.
        map.put("uid",AppSpUtil.getUid());
        addDisposable(ApiManager.getApiService().getMyLoadShareRanking(map), new BaseObserver<BaseBean<List<MyLoadShareRankingBean>>>(){
            @Override
            public void onSuccess(BaseBean<List<MyLoadShareRankingBean>> statusBean){
                // A null or empty data list keeps the previous entries, so an empty response never
                // clears a ranking loaded earlier.
                if (statusBean.data != null && statusBean.data.size() > 0){
                    myLoadShareRankingBeans.clear();
                    myLoadShareRankingBeans.addAll(statusBean.data);
                }
            }
            @Override
            public void onFailure(String message,ErrorType type){
                // On failure the message is shown and the list is left unchanged, so the ranking
                // button stays inert if nothing was loaded before.
                showToast(message);
            }
        });
    }
}

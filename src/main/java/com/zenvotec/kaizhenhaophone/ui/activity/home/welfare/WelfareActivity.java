/*
 * Shows a bubble view and the nine-cell lottery panel and fills both with sample data: a hundred
 * water bubbles, plus one lottery bean per image URL and a start bean for the center cell. View
 * fields are bound by ButterKnife in onCreate. initData and initUI are BaseActivity overrides that
 * give the views their data and listeners.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.home.welfare;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.bean.WaterModelBean;
import com.zenvotec.kaizhenhaophone.ui.activity.energy.WaterView;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivity extends BaseActivity {
    WaterView paopaoView;
    NineLuckPan nineLuckPan;

    private List<WaterModelBean> waterModelBeans = new ArrayList<>();
    private List<LuckBean> luckBeans = new ArrayList<>();
    /**
     * Eight entries, one per outer ring cell of the lottery panel; the trailing comma adds no
     * element.
     */
    private String[] images = new String[]{
        "https://img2.baidu.com/it/u=3833265901,3966435320&fm=15&fmt=auto&gp=0.jpg",
            "https://img2.baidu.com/it/u=2445987440,2059926193&fm=15&fmt=auto&gp=0.jpg",
            "https://img1.baidu.com/it/u=137679358,4050902277&fm=15&fmt=auto&gp=0.jpg",
            "https://img0.baidu.com/it/u=760966215,2708012907&fm=15&fmt=auto&gp=0.jpg",
            "https://img2.baidu.com/it/u=2804512729,4019236265&fm=26&fmt=auto&gp=0.jpg",
            "https://img1.baidu.com/it/u=2011559707,3553264270&fm=15&fmt=auto&gp=0.jpg",
            "https://img0.baidu.com/it/u=2311583502,3642081490&fm=15&fmt=auto&gp=0.jpg",
            "https://img1.baidu.com/it/u=2381752892,3897449052&fm=15&fmt=auto&gp=0.jpg",

    };
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each bubble gets the current time from CommonUtil.getDateTime and type 1.
        for (int i = 0; i < 100; i++) {
            WaterModelBean waterModelBean = new WaterModelBean();
            waterModelBean.setTime(CommonUtil.getDateTime());
            waterModelBean.setType(1);
            waterModelBeans.add(waterModelBean);
        }

        // Bean i takes ring position i, so the image order here is the clockwise order on the
        // panel.
        for (int i=0;i<images.length;i++) {
            // The label carries the index, e.g. "第0张" for the first.
            // mended: the fixed image host goes through the address setting like every outside host
            LuckBean luckBean=new LuckBean(com.zenvotec.kaizhenhaophone.util.ServerAddressManager.getInstance().outside(images[i], "welfare/" + i),"第"+i+"张");
            luckBeans.add(luckBean);
        }
        // Added last so it lands at index 8, the center cell that starts a spin and shows no
        // image; this makes nine beans, the number NineLuckPan draws.
        luckBeans.add(new LuckBean("","开始"));
        nineLuckPan.setLuckBeans(luckBeans);
    }

    @Override
    protected void initUI() {
        paopaoView.setWaters(waterModelBeans);
        // Both callbacks only show a toast that names the callback.
        paopaoView.setClickListener(new WaterView.ClickListener() {
            @Override
            public void clickListener(WaterModelBean waterModelBean, View bv) {
                showToast("clickListener");
            }

            @Override
            public void tipsAndMiss(WaterModelBean waterModelBean, View bv) {
                showToast("tipsAndMiss");
            }
        });
        paopaoView.setLayoutStyle(100);
        paopaoView.setDestroyPoint(207);
        paopaoView.setViewAnimation(103);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills paopaoView and nineLuckPan through WelfareActivity_ViewBinding; neither field is
        // set before this call.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_welfare;
    }

    @Override
    protected String getHeaderTitle() {
        return "碳币福利中心";
    }
}

/*
 * Hosts MineFragment in fl_content under a "返回" button and the "我的" title. The system back key and
 * the left button both set RESULT_OK before finishing, so the calling screen gets OK from either
 * path.
 */
package com.zenvotec.kaizhenhaophone.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseActivity;
import com.zenvotec.kaizhenhaophone.ui.fragment.MineFragment;

/**
 * 我的
 */

public class MineActivity extends BaseActivity {
    Button mBtnBack;

    /**
     * Replaces the default back handling so the caller also gets RESULT_OK this way.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Only button_left is handled; any other id falls through to the default case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        MineFragment mineFragment = MineFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, mineFragment);
        transaction.show(mineFragment);
        try {
            // Allowing state loss means the commit does not fail when the state has already been
            // saved. Any other exception is ignored, and the screen then opens without the
            // fragment.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine;
    }

    @Override
    protected void initUI() {
        mBtnBack.setText("返回");
        titleTv.setText("我的");
    }

    /**
     * Title view, set by MineActivity_ViewBinding.
     */
    TextView titleTv;
}

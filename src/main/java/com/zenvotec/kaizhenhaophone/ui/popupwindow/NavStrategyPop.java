/*
 * Lets the user pick route preferences from four toggles, plus a button that clears them all. The
 * new choice is reported when the popup is closed by its close icon or by back. The mIs flags hold
 * the working choice, and the mm flags keep the values passed to the constructor. A result goes to
 * the OnListener only when at least one flag differs from its starting value. The constructor and
 * each non-close click restyle all five buttons from the flags.
 */
package com.zenvotec.kaizhenhaophone.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.zenvotec.kaizhenhaophone.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @description :导航规划
 */
public class NavStrategyPop extends BasePopupWindow {
    Button mBtnKZH;
    Button mBtnHight;
    Button mBtnNoHight;
    Button mBtnCong;
    Button mBtnCost;
    private OnListener mOnListener;
    private Context mContext;

    /**
     * Working choice, changed by clicks. Each is paired with an mm field holding its starting
     * value for change detection.
     */
    private boolean mIsCong;
    private boolean mmIsCong;
    private boolean mIsNOHight;
    private boolean mmIsNOHigh;
    private boolean mIsCost;
    private boolean mmIsCost;
    private boolean mIsHight;
    private boolean mmIsHight;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_nav_strategy);
    }

    /**
     * Binding must come before setAllBtnStyle so the buttons exist. mContext must be set before it
     * too, because setBtnStyle reads colors and drawables through it. Outside touches do not close
     * the popup, so only the close icon or back ends it with a report.
     */
    public NavStrategyPop(Context context, boolean isCong, boolean isNoHight, boolean isCost, boolean isHight) {
        super(context);
        ButterKnife.bind(this, getContentView());
        setOutSideDismiss(false);
        mContext = context;
        mIsCong = isCong;
        mmIsCong = isCong;
        mIsNOHight = isNoHight;
        mmIsNOHigh = isNoHight;
        mIsCost = isCost;
        mmIsCost = isCost;
        mIsHight = isHight;
        mmIsHight = isHight;
        setAllBtnStyle();
    }

    /**
     * Changes are reported to the listener before the base class handles the back press.
     */
    @Override
    public boolean onBackPressed() {
        if (mIsCong != mmIsCong || mIsCost != mmIsCost || mmIsHight != mIsHight || mmIsNOHigh != mIsNOHight)
            mOnListener.onPassResult(mIsCong, mIsNOHight, mIsCost, mIsHight);
        return super.onBackPressed();
    }

    private void setAllBtnStyle() {
        setBtnStyle(mBtnCong, mIsCong);
        setBtnStyle(mBtnCost, mIsCost);
        setBtnStyle(mBtnHight, mIsHight);
        setBtnStyle(mBtnNoHight, mIsNOHight);
        // The KZH button shows as selected only when all four toggles are off. For example,
        // starting with only cost on, it turns selected once cost is toggled off.
        setBtnStyle(mBtnKZH, !mIsCong && !mIsCost && !mIsHight && !mIsNOHight);
    }

    /**
     * Selected buttons get the primary text color and the blue corner shape; the others get the
     * gray pair.
     */
    private void setBtnStyle(Button btn, boolean isSelect) {
        if (isSelect) {
            btn.setTextColor(mContext.getResources().getColor(R.color.color_primary_5));
            btn.setBackground(mContext.getDrawable(R.drawable.shape_corner_blue));
        } else {
            btn.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
            btn.setBackground(mContext.getDrawable(R.drawable.shape_corner_gray));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_kzh:
                mIsCong = false;
                mIsNOHight = false;
                mIsCost = false;
                mIsHight = false;
                break;
            // Turning high on also clears no-high and cost; turning it off leaves the others as
            // they are. For example, from cost on, a click here gives high on and cost off, and a
            // click on cost then gives cost on and high off.
            case R.id.btn_hight:
                mIsHight = !mIsHight;
                if (mIsHight) {
                    mIsNOHight = false;
                    mIsCost = false;
                }
                break;
            // No-high and cost each exclude only high, while congestion toggles on its own.
            case R.id.btn_no_hight:
                mIsNOHight = !mIsNOHight;
                if (mIsNOHight) mIsHight = false;
                break;
            case R.id.btn_cong:
                mIsCong = !mIsCong;
                break;
            case R.id.btn_cost:
                mIsCost = !mIsCost;
                if (mIsCost) mIsHight = false;
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
        // The close icon changes no flag, so the styles are not redone for it.
        if (view.getId() != R.id.iv_close) {
            setAllBtnStyle();
        }
        // This runs after dismiss has been called. If nothing differs from the starting values,
        // closing sends nothing.
        if (view.getId() == R.id.iv_close && (mIsCong != mmIsCong || mIsCost != mmIsCost || mmIsHight != mIsHight || mmIsNOHigh != mIsNOHight))
            mOnListener.onPassResult(mIsCong, mIsNOHight, mIsCost, mIsHight);
    }

    public void setOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }

    public interface OnListener {
        void onPassResult(boolean isCong, boolean isNOHight, boolean isCost, boolean isHight);
    }

}

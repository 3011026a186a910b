package com.zenvotec.kaizhenhaophone.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 懒加载Fragment：onLazyLoad runs once per created view, the first time the fragment is both set up
 * (after initUI and setListener) and visible to the user (ViewPager page selected, or not hidden).
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean mIsPrepared;
    private boolean mIsLoaded;

    /**
     * 首次可见时加载数据
     */
    protected abstract void onLazyLoad();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsPrepared = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A re-created view loads again.
        mIsPrepared = false;
        mIsLoaded = false;
    }

    private void tryLazyLoad() {
        if (mIsPrepared && !mIsLoaded && getUserVisibleHint() && !isHidden()) {
            mIsLoaded = true;
            onLazyLoad();
        }
    }
}

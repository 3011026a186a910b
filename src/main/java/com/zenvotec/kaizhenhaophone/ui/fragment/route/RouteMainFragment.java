/*
 * Hosts two route pages in a ViewPager, with page 0 from SingleRouteFragment and page 1 from
 * OftenRouteFragment, under two tab labels. The labels' selected state follows the page in both
 * directions: tapping a label moves the pager, and swiping fires onPageSelected, which updates the
 * labels.
 */
package com.zenvotec.kaizhenhaophone.ui.fragment.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.base.BaseFragment;

public class RouteMainFragment extends BaseFragment {
    TextView mTvSingleTrip;
    TextView mTvOftenLine;
    ViewPager mViewPager;

    public static RouteMainFragment newInstance() {
        Bundle args = new Bundle();
        RouteMainFragment fragment = new RouteMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_route_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden it calls trackTime with 2; nothing happens when it is shown
        // again.
        if (hidden) trackTime(2);
    }

    @Override
    protected void initUI() {
        // The child fragment manager keeps the pages owned by this fragment. The first label is
        // marked selected because the pager opens on page 0.
        mViewPager.setAdapter(new PagerAdapter(getChildFragmentManager()));
        mTvSingleTrip.setSelected(true);
    }


    @Override
    protected void setListener() {
        super.setListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 selects the second label; with getCount returning 2,
                // that can only be page 1.
                if (position == 0) {
                    mTvSingleTrip.setSelected(true);
                    mTvOftenLine.setSelected(false);
                } else {
                    mTvSingleTrip.setSelected(false);
                    mTvOftenLine.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Tapping a label switches the page and also sets both labels itself, rather than relying only
     * on onPageSelected.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_single_trip:
                mViewPager.setCurrentItem(0);
                mTvSingleTrip.setSelected(true);
                mTvOftenLine.setSelected(false);
                break;
            case R.id.tv_often_line:
                mViewPager.setCurrentItem(1);
                mTvSingleTrip.setSelected(false);
                mTvOftenLine.setSelected(true);
                break;
            default:
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a page that has no fragment in the manager yet,
     * so newInstance runs once per page while the manager keeps them.
     */
    private static class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) return SingleRouteFragment.newInstance();
            else return OftenRouteFragment.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}

// Stand-in for SmartRefreshLayout 1.1.x (not served): holds its content child; pulling down past the top asks
// for a refresh, pulling up past the bottom for the next page (autoRefresh / autoLoadMore do the same in code).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    /** Set once setEnableLoadMore is called: a load-more listener then no longer turns load-more on. */
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /** Starts a refresh (calls the listener) unless refresh is off or one is running; true if started. */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Asks for the next page unless load-more is off, there is no more data, or a load is running. */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkPull(ev.getY() - mDownY);
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (mPull == 0) {
                    checkPull(dy);
                }
                if (content != null && mPull != 0) {
                    content.setTranslationY(mPull > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) {
                    content.setTranslationY(0);
                }
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mTriggerDistance;
                if (far && mPull > 0) {
                    autoRefresh();
                } else if (far && mPull < 0) {
                    autoLoadMore();
                }
                mPull = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a pull once the finger has moved past the slop toward an edge the content cannot scroll past. */
    private void checkPull(float dy) {
        View scroller = findScroller(getChildCount() > 0 ? getChildAt(0) : null);
        if (dy > mTouchSlop && mEnableRefresh && (scroller == null || !scroller.canScrollVertically(-1))) {
            mPull = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData
                && (scroller == null || !scroller.canScrollVertically(1))) {
            mPull = -1;
        }
    }

    /** The first view under the content that scrolls by itself (a list, a scroll view, a web page). */
    private static View findScroller(View view) {
        if (view == null || view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScroller(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

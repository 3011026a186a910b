/*
 * Base class for the app's fragments that fixes the order of setup and teardown around the
 * lifecycle. The root view is inflated once and reused. onViewCreated binds views, creates the
 * subscription container and calls initData. onActivityCreated then calls initUI, registers with
 * EventBus when isUseEventBus is true and calls setListener, and onDestroyView undoes the binding,
 * the subscriptions and the registration. Helper methods send loading and status displays through
 * one StatusManager and open activities with a shared transition animation.
 */
package com.zenvotec.kaizhenhaophone.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.util.StatusManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：BaseFragment，所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Kept when the view is destroyed, so a later onCreateView returns the same inflated tree.
     */
    protected View rootView;
    protected AppCompatActivity mActivity;
    /**
     * Time the page last became visible. It is reset on view creation, resume, unhiding and
     * becoming the visible page.
     */
    private long mStartTimeMillis;
    private final StatusManager mStatusManager = new StatusManager();
    private Unbinder unbinder;
    /**
     * Null outside the view lifetime: it is created in onViewCreated, then cleared and dropped in
     * onDestroyView.
     */
    protected CompositeDisposable compositeDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be an AppCompatActivity; any other host throws
        // ClassCastException.
        mActivity = (AppCompatActivity) requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated only on the first call; later calls reuse the earlier tree along with the state
        // its views hold.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), null);
        }
        // A reused view may still be attached to the container from the previous view lifetime. A
        // view with a parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Recreated here because removeDisposable sets the field to null in onDestroyView.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // initData runs after binding, so subclasses can use bound views, and it runs before
        // initUI in onActivityCreated.
        initData(savedInstanceState);
        mStartTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses can rely on this order: initUI, then EventBus registration, then setListener.
        initUI();
        initEventBus();
        setListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * This registration is matched by the unregister in onDestroyView, which checks isUseEventBus
     * again, so an override should return the same value every time.
     */
    private void initEventBus() {
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    public AppCompatActivity getAttachActivity() {
        return mActivity;
    }


    /**
     * Subscribes on the io scheduler, delivers to the main thread and keeps the subscription so
     * that onDestroyView disposes it. Call it only between onViewCreated and onDestroyView,
     * because outside that span compositeDisposable is null and add throws NullPointerException.
     */
    protected void addDisposable(Observable<?> observable, BaseObserver observer) {
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    private void removeDisposable() {
        if (null != compositeDisposable) {
            // clear disposes every held subscription, so no callback arrives after the view is
            // gone.
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        // Loading displays use the attached activity, which is null after onDetach.
        mStatusManager.showLoading(getAttachActivity());
    }

    public void showLoading(@StringRes int messageId) {
        mStatusManager.showLoading(getAttachActivity(), getString(messageId));
    }

    public void showLoading(CharSequence message) {
        mStatusManager.showLoading(getAttachActivity(), message);
    }

    /**
     * 显示加载完成
     */
    public void showComplete() {
        mStatusManager.showComplete();
    }

    /**
     * 显示为空
     */
    public void showEmpty() {
        // The empty, error and status layouts are given getView(), which is null before
        // onCreateView returns and after onDestroyView.
        mStatusManager.showEmpty(getView());
    }

    /**
     * 显示为错误
     */
    public void showError() {
        mStatusManager.showError(getView());
    }

    /**
     * 显示通用状态
     *
     * @param iconId     显示图标id
     * @param messageRes 显示文字
     */
    public void showStatusLayout(@DrawableRes int iconId, @StringRes int messageRes) {
        mStatusManager.showLayout(getView(), iconId, messageRes);
    }

    public void showStatusLayout(@NonNull Drawable icon, @NonNull CharSequence message) {
        mStatusManager.showLayout(getView(), icon, message);
    }

    protected abstract int getLayoutResId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initUI();


    /**
     * 用于设置监听
     */
    protected void setListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onViewCreated, so this assumes onViewCreated ran for the current
        // view.
        unbinder.unbind();
        removeDisposable();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A subclass overrides this to return true when it wants EventBus events while its view
     * exists.
     */
    protected boolean isUseEventBus() {
        return false;
    }

    protected void showToast(String msg) {
        // Does nothing when the fragment is not attached.
        if (mActivity != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动页面
     *
     * @param activityClass 页面类
     */
    public void startActivity(Class<?> activityClass) {
        // Each launcher uses mActivity, so it must only be called while attached; the shared
        // transition is applied right after the launch.
        startActivity(new Intent(mActivity, activityClass));
        mActivity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }


    /**
     * 带参数的页面启动
     *
     * @param activityClass 页面类
     * @param intent        intent
     */
    public void startActivity(Class<?> activityClass, Intent intent) {
        intent.setClass(mActivity, activityClass);
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    /**
     * 带Bundle的页面启动
     *
     * @param activityClass 页面类
     * @param bundle        bundle
     */
    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mActivity, activityClass);
        // A null bundle is allowed and adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    /**
     * 以startActivityForResult方式启动页面
     *
     * @param activityClass 页面类
     * @param bundle        参数
     * @param requestCode   请求码
     */
    public void startActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Goes through the fragment's own startActivityForResult, so the result is delivered to
        // this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    /**
     * 页面点击事件统计
     *
     * @param eventId 埋点id
     */
    public void trackClick(int eventId) {
        track(eventId, "");
    }

    public void trackClick(int eventId, String eventLabel) {
        track(eventId, eventLabel);
    }

    public void trackTime(int eventId) {
    }

    /**
     * 埋点统计，暂未实现
     */
    private void track(int eventId, String eventLabel) {
    }

    @Override
    public void onResume() {
        super.onResume();
        mStartTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mStartTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mStartTimeMillis = System.currentTimeMillis();
        }
    }
}

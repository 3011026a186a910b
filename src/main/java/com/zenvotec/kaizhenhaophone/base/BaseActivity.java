package com.zenvotec.kaizhenhaophone.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvotec.kaizhenhaophone.R;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.AppStackManager;
import com.zenvotec.kaizhenhaophone.util.StatusManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：BaseActivity，所有Activity的基类
 * <p>
 * onCreate: layout, ButterKnife binding, initData, title bar, initUI, EventBus, setListener.
 * The common title bar (R.layout.layout_common_title: title, button_left, title_content_text,
 * button_right) sits above the page's layout unless that layout brings its own button_left or
 * button_right; it is dropped again when getHeaderTitle() returns null after initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected CompositeDisposable compositeDisposable;
    private final StatusManager mStatusManager = new StatusManager();
    private Unbinder unbinder;
    private long mStartTimeMillis;
    private LinearLayout mRootLayout;
    private View mHeaderView;
    /**
     * Holds the page's own layout; null when isNeedLayoutRes() is false.
     */
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStackManager.getAppStackManager().addActivity(this);
        if (isNeedLayoutRes()) {
            initLayout();
        }
        // After the layout, so the binding finds the views; before initData, which may use them.
        unbinder = ButterKnife.bind(this);
        compositeDisposable = new CompositeDisposable();
        initData(savedInstanceState);
        // The title may depend on what initData read (e.g. intent extras).
        initHeader();
        initUI();
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        setListener();
        mStartTimeMillis = System.currentTimeMillis();
    }

    private void initLayout() {
        LayoutInflater inflater = getLayoutInflater();
        mRootLayout = new LinearLayout(this);
        mRootLayout.setOrientation(LinearLayout.VERTICAL);
        mContentLayout = new FrameLayout(this);
        inflater.inflate(getLayoutResId(), mContentLayout, true);
        if (mContentLayout.findViewById(R.id.button_left) == null && mContentLayout.findViewById(R.id.button_right) == null) {
            mHeaderView = inflater.inflate(R.layout.layout_common_title, mRootLayout, false);
            mRootLayout.addView(mHeaderView);
            Button back = mHeaderView.findViewById(R.id.button_left);
            if (hideHeaderBack()) {
                back.setVisibility(View.GONE);
            } else {
                // A binding of button_left in the page replaces this listener.
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
        mRootLayout.addView(mContentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(mRootLayout);
    }

    private void initHeader() {
        if (mHeaderView == null) {
            return;
        }
        String title = getHeaderTitle();
        if (title == null) {
            mRootLayout.removeView(mHeaderView);
            mHeaderView = null;
            return;
        }
        TextView titleView = mHeaderView.findViewById(R.id.title_content_text);
        titleView.setText(title);
        Button right = mHeaderView.findViewById(R.id.button_right);
        getHeaderRightButton(right);
        // Shown once the page has given it a label.
        if (!TextUtils.isEmpty(right.getText())) {
            right.setVisibility(View.VISIBLE);
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initUI();

    /**
     * 用于设置监听
     */
    protected void setListener() {
    }

    protected boolean isUseEventBus() {
        return false;
    }

    /**
     * false: the base sets no content view at all (the page draws its own window).
     */
    protected boolean isNeedLayoutRes() {
        return true;
    }

    /**
     * 标题栏文字；null表示不显示公共标题栏
     */
    protected String getHeaderTitle() {
        return null;
    }

    /**
     * Lets the page set up the title bar's right button; it becomes visible once it has text.
     */
    protected void getHeaderRightButton(Button rightButton) {
    }

    /**
     * true hides the title bar's back button.
     */
    protected boolean hideHeaderBack() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Subscribes on the IO scheduler and delivers to the observer on the main thread, until
     * onDestroy.
     */
    protected void addDisposable(Observable<?> observable, BaseObserver observer) {
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        mStatusManager.showLoading(this);
    }

    public void showLoading(CharSequence message) {
        mStatusManager.showLoading(this, message);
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
        mStatusManager.showEmpty(statusPage());
    }

    /**
     * 显示通用状态 (icon and text), as BaseFragment offers it.
     */
    public void showStatusLayout(Drawable icon, CharSequence message) {
        mStatusManager.showLayout(statusPage(), icon, message);
    }

    /** The page's own status area (id hl_status_hint) if it has one, else its whole layout. */
    private View statusPage() {
        View own = mContentLayout == null ? null : mContentLayout.findViewById(R.id.hl_status_hint);
        if (own != null) return own;
        return mContentLayout != null && mContentLayout.getChildCount() > 0
                ? mContentLayout.getChildAt(0) : mContentLayout;
    }

    protected void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动页面
     *
     * @param activityClass 页面类
     */
    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    /**
     * 带参数的页面启动
     */
    public void startActivity(Class<?> activityClass, Intent intent) {
        intent.setClass(this, activityClass);
        startActivity(intent);
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    /**
     * 带Bundle的页面启动
     */
    public void startActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    public void startActivityForResult(Class<?> activityClass, int requestCode) {
        startActivityForResult(activityClass, null, requestCode);
    }

    /**
     * 以startActivityForResult方式启动页面
     */
    public void startActivityForResult(Class<?> activityClass, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim_left);
    }

    /**
     * 页面点击事件统计（pressedUpload.do）
     *
     * @param eventId 埋点id
     */
    public void trackClick(int eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("eventId", eventId);
        report(ApiManager.getApiService().trackClick(map));
    }

    /**
     * 页面停留时长统计（durationUpload.do），duration is in seconds since the page was last shown.
     */
    public void trackTime(int eventId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", AppSpUtil.getUid());
        map.put("eventId", eventId);
        map.put("duration", (System.currentTimeMillis() - mStartTimeMillis) / 1000);
        report(ApiManager.getApiService().trackTime(map));
    }

    /**
     * Statistics are sent on their own, outside compositeDisposable, so a page closing right after
     * does not cancel them; failures are ignored.
     */
    private static void report(Observable<?> observable) {
        observable.subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartTimeMillis = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStatusManager.showComplete();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        AppStackManager.getAppStackManager().removeActivity(this);
    }

    /**
     * Screens that pass themselves as a click listener override this.
     */
    @Override
    public void onClick(View v) {
    }
}

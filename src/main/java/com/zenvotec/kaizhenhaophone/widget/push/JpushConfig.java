package com.zenvotec.kaizhenhaophone.widget.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.util.AppUtil;

import java.lang.ref.WeakReference;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：初始化与别名（别名为"KZH_" + uid，退出登录时删除）
 */
public class JpushConfig {
    private static final JpushConfig INSTANCE = new JpushConfig();
    /**
     * Each alias call gets its own sequence, which comes back in the alias result.
     */
    private int mSequence;
    /** The resumed screen, where in-app push pops are shown. */
    private WeakReference<Activity> mFront = new WeakReference<>(null);
    private Application mTracked;

    public static JpushConfig getInstance() {
        return INSTANCE;
    }

    public void initJpush() {
        JPushInterface.setDebugMode(AppUtil.isDebug());
        JPushInterface.init(App.getContext());
        if (mTracked != App.getInstance()) {
            mTracked = App.getInstance();
            mTracked.registerActivityLifecycleCallbacks(new FrontTracker());
        }
    }

    public Activity getFrontActivity() {
        return mFront.get();
    }

    public synchronized void setAlias(String alias) {
        JPushInterface.setAlias(App.getContext(), ++mSequence, alias);
    }

    public synchronized void deleteAlias() {
        JPushInterface.deleteAlias(App.getContext(), ++mSequence);
    }

    private class FrontTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            mFront = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (mFront.get() == activity) {
                mFront = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

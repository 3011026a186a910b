package com.zenvotec.kaizhenhaophone.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity栈管理。BaseActivity在onCreate中入栈、onDestroy中出栈；weak references, so a page
 * that never reaches onDestroy is not kept alive.
 */
public class AppStackManager {
    private static final AppStackManager INSTANCE = new AppStackManager();
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static AppStackManager getAppStackManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /**
     * 退出应用：结束栈中所有页面（不杀进程）
     */
    public void AppExit2(Context context) {
        for (WeakReference<Activity> ref : mActivities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}

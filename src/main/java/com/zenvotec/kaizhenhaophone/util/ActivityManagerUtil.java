package com.zenvotec.kaizhenhaophone.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录一组页面（如支付流程），以便一次全部关闭
 */
public class ActivityManagerUtil {
    private static final List<WeakReference<Activity>> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = ACTIVITIES.iterator();
        while (it.hasNext()) {
            Activity existing = it.next().get();
            if (existing == null) {
                it.remove();
            } else if (existing == activity) {
                return;
            }
        }
        ACTIVITIES.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every page added so far and forgets them.
     */
    public static void finishAll() {
        for (WeakReference<Activity> ref : ACTIVITIES) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}

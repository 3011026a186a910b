package com.zenvotec.kaizhenhaophone.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一组页面（如支付流程），以便一次全部关闭
 */
public class ActivityManagerUtil {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    /**
     * Finishes every page added so far and forgets them.
     */
    public static void finishAll() {
        for (Activity activity : ACTIVITIES) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        ACTIVITIES.clear();
    }
}

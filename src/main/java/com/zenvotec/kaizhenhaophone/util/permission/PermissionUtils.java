package com.zenvotec.kaizhenhaophone.util.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检查，结果回到Activity的onRequestPermissionsResult
 */
public class PermissionUtils {

    /**
     * true when all are granted. Otherwise asks for the missing ones with requestCode and returns
     * false; the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean checkAndApplyfPermissionActivity(Activity activity, String[] permissions, int requestCode) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!XXPermissions.isHasPermission(activity, permission)) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }
}

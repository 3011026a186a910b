package com.zenvotec.kaizhenhaophone.util.permission;

import java.util.List;

/**
 * 权限请求结果回调
 */
public interface OnPermission {
    /**
     * @param granted 已授予的权限
     * @param isAll   是否全部授予
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied 被拒绝的权限
     * @param quick  true when a permission was denied for good ("don't ask again"), so only the
     *               settings page can grant it
     */
    void noPermission(List<String> denied, boolean quick);
}

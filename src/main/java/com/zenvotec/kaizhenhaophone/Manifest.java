/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.zenvotec.kaizhenhaophone;

public final class Manifest {
  public static final class permission {
    /**
     * 极光推送所需权限
     */
    public static final String JPUSH_MESSAGE = "com.zenvotec.kaizhenhaophone.permission.JPUSH_MESSAGE";
  }
}

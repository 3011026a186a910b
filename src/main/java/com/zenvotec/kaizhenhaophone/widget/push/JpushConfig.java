package com.zenvotec.kaizhenhaophone.widget.push;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.util.AppUtil;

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

    public static JpushConfig getInstance() {
        return INSTANCE;
    }

    public void initJpush() {
        JPushInterface.setDebugMode(AppUtil.isDebug());
        JPushInterface.init(App.getContext());
    }

    public synchronized void setAlias(String alias) {
        JPushInterface.setAlias(App.getContext(), ++mSequence, alias);
    }

    public synchronized void deleteAlias() {
        JPushInterface.deleteAlias(App.getContext(), ++mSequence);
    }
}

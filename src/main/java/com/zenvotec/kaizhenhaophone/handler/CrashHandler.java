package com.zenvotec.kaizhenhaophone.handler;

import android.content.Context;
import android.os.Build;

import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.CommonUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把崩溃信息写入bug日志(Config.CRASH_PATH)，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not chain the handler to itself.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            LogUtil.saveDataToLocal(buildReport(thread, ex), 3);
        } catch (Throwable ignored) {
            // Writing the log must never hide the original crash.
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private static String buildReport(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        ex.printStackTrace(new PrintWriter(stack));
        return "time=" + CommonUtil.getDateTime()
                + "\r\nversion=" + AppUtil.getVersionName()
                + "\r\ndevice=" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + "\r\nthread=" + thread.getName()
                + "\r\n" + stack;
    }
}

/*
 * Forwards each log level straight to the Logger library and separately appends crash text to a
 * file under a per-date folder on external storage. The writing path runs only for type 3 and only
 * while no log copy is in progress.
 */
package com.zenvotec.kaizhenhaophone.util;

import android.os.Environment;

import com.orhanobut.logger.Logger;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.good.util.LogUploadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @ClassName LogUtil
 * @Description Logger库的封装，保存bug日志
 */

public class LogUtil {

    /**
     * Each wrapper passes its arguments unchanged to the matching Logger call, so formatting and
     * output follow Logger's own setup.
     */
    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void d(Object object) {
        Logger.d(object);
    }

    public static void e(String message, Object... args) {
        Logger.e(message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Logger.e(throwable, message, args);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.w(message, args);
    }

    public static void json(String json) {
        Logger.json(json);
    }

    /**
     * @param obj
     * @param type 1:发送数据日志 2:线路日志 3:bug日志
     * 将bug日志数据保存在本地
     */
    public static void saveDataToLocal(String obj, int type) {
        // Only type 3 gets past this check; any other type returns without writing anything.
        if (type != 3) {
            return;
        }
        // While a log copy is reported in progress, the line is dropped rather than kept for
        // later, so it is lost.
        if (LogUploadUtil.getInstance().isCopyingLog()) {
            return;
        }
        //以换行符结尾
        String newobj = obj + "\r\n";

        String path = Config.LOG_PATH +"local/" + CommonUtil.getDate() + "/" ;
        // The file name comes from a short time stamp, so calls that produce the same stamp append
        // to the same file.
        String name = "log_" + CommonUtil.getDateShortTim2() + ".txt";

        if (type == 1) {
            path = Config.LOG_PATH + "submit/" + CommonUtil.getDate() + "/";
        } else if (type == 2) {
            path = Config.LOG_PATH + "line/" + CommonUtil.getDate() + "/";
        } else if (type == 3) {
            path = Config.CRASH_PATH + CommonUtil.getDate() + "/";
        }
        File file = new File( path + name);

        try {
            // If external storage is not mounted, nothing is written and no error is reported.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断SD卡是否存在
                if (!file.getParentFile().exists()) {//判断文件的父目录是否存在
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode combined with the CRLF added above keeps each call on its own line,
                // and the text is written as UTF-8 bytes.
                try (FileOutputStream outputStream = new FileOutputStream(file, true)) {//true 将新内容添加到文件末尾，而不是重写文件
                    outputStream.write(newobj.getBytes("UTF-8"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

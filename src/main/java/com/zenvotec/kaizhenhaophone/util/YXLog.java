/*
 * Wraps android.util.Log; the i, i_2, w and e levels also queue the message into YXLogcat's file
 * log when logStatus allows it, while v and d ignore isSave.
 */
package com.zenvotec.kaizhenhaophone.util;

import android.util.Log;

public class YXLog
{
	private static final String	TAG	= YXLog.class.getSimpleName();
	
	public static int	logStatus		= 1;					//日志保存级别：0 不保存，1 仅保存指定日志(默认)，2 全部保存
	
	public static void setLogStatus(int logStatus){
		YXLog.logStatus = logStatus;
		i(TAG, "setLogStatus = " + logStatus, true);
	}
	

	//--------------------------- 基本接口 -----------------------------//
	public static void v(String tag, String msg, boolean isSave){
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg, boolean isSave){
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg, boolean isSave){
		Log.i(tag, msg);
		// logStatus 0 never saves, 1 saves only when isSave is true, and 2 saves everything; e.g.
		// logStatus 1 with isSave false logs to logcat only.
		if(logStatus != 0 && (isSave || logStatus == 2))
			YXLogcat.saveLogcat("I", tag, msg);
	}


	public static void i_2(String tag, String msg, boolean isSave){
		if(logStatus != 0 && (isSave || logStatus == 2))
			YXLogcat.saveLogcat("I",tag,msg);
		// Saving happens before carriage returns are stripped, so the file copy keeps them and
		// only the logcat output loses them.
		msg = msg.replaceAll("\r", "");
		Log.i(tag, msg);
	}
	
	public static void w(String tag, String msg, boolean isSave){
		Log.w(tag, msg);
		if(logStatus != 0 && (isSave || logStatus == 2))
			YXLogcat.saveLogcat("W",tag,msg);
	}

	public static void e(String tag, String msg, boolean isSave){
		Log.e(tag, msg);
		if(logStatus != 0 && (isSave || logStatus == 2))
			YXLogcat.saveLogcat("E",tag,msg);
	}
}

package com.zenvotec.kaizhenhaophone.util;

import com.zenvotec.kaizhenhaophone.constant.Config;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 日志保存,配合 mCache：BlockingQueue<String>记录 日志时间 日志等级 Tag Msg   <br>
 * @note  {@link #saveLogcat(String, String, String)} 添加：  <br>
 *    &nbsp;  	1.String.format添加时间  <br>
 *    &nbsp; 	2.执行put	  
 */
public class YXLogcat {

	/**
	 * Timestamped log lines are queued by callers and appended to a per-day file by a
	 * once-per-second timer.
	 */
	private static final String TAG = YXLogcat.class.getSimpleName();
	
	public static boolean ISDEDUG = true;						// 日志开关

	//日志缓存是否实时保存
    // @note true 实时保存缓存日志 false 缓存区日志丰富后才保存
	public static boolean isSaveNow = false;					

	
	// 不同等级的日志是否保存
	public static final boolean SAVE_V = false;					// V级别日志保存
	public static final boolean SAVE_D = false;					// D级别日志保存
	public static final boolean SAVE_W = true;					// W级别日志保存
	public static final boolean SAVE_I = true;					// I级别日志保存
	public static final boolean SAVE_E = true;					// E级别日志保存

    public static BlockingQueue<String> mCache = new LinkedBlockingQueue<String>();
	public static StringBuffer sb = new StringBuffer();

	public static boolean mIsCopyingLog = false;				// 是否正在拷贝日志
	private static int mTimeCount = 0;							// 拷贝日志期间的计时，超时后恢复保存日志


	public static SaveThread saveThread;
	
	/**
	 *  保存日志, mCache.put(String.format())
	 * @param level 日志等级
	 * @param tag 日志Tag
	 * @param msg 日志内容
	 * @return true 已添加 false 未添加
	 */
	public static boolean saveLogcat(String level, String tag, String msg){
		if(ISDEDUG && mCache != null){
			// The writer is started lazily on the first saved line.
			if(saveThread == null){
				synchronized (YXLogcat.class){
					if(saveThread == null){
						saveThread = new SaveThread();
						saveThread.start();
					}
				}
			}

			String dataTime = TimeUtils.getDateTime();
			try{
				// Each entry ends in \r\n, so entries are concatenated straight into the file.
				mCache.put(String.format("%s  %s/%s  %s\r\n", dataTime, level, tag, msg));
				return true;
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
		return false;
	}

	
	/**
	 * 日志入文件线程 SaveThread  <br>
	 * 	@note 配合 mCache：BlockingQueue<String> 存放并记录 日志时间 日志等级 Tag Msg   <br>
	 * 	1.对mCache 判空 计数，释放前50条  <br>
	 * 	2.日期转化及判断 <br>
	 */
	private static class SaveThread extends Thread{
		
		private Timer timer;
		private TimerTask timerTask;
		
		@Override
		public void run(){
			this.timer = new Timer();
			
			this.timerTask = new TimerTask(){
				@Override
				public void run(){
					// While a copy is in progress, writing pauses. The timer ticks once per
					// second, so writing resumes after about 15 ticks even if the flag is never
					// cleared.
					if(mIsCopyingLog){
						mTimeCount++;
						if(mTimeCount < 15)				// 超过15秒还没有拷贝日志完成，自动开始保存日志
							return;
						mIsCopyingLog = false;
					}
					mTimeCount = 0;
					if(mCache.isEmpty())
						return;

					// When the date reads "2015-01-01" the clock is treated as unset, and the
					// queue is kept rather than dropped.
					String nowDate = TimeUtils.getDate();
					
					// 时间未校准前，不记录日志
					if("2015-01-01".equals(nowDate)){
						return;
					}
					
					int processQuantity = 50;			//一次性处理日志的数量
					int cacheSize = mCache.size();
					
					// 未超过10条或未实时记录，则不保存
					if(!(isSaveNow || cacheSize >= 10))
						return;
					// At most 50 entries are written per tick. For example, 120 queued gives 50
					// written and 70 left for the next second.
					if(cacheSize < processQuantity){
						processQuantity = cacheSize;
					}
					if(cacheSize > 100){
						// This warning is itself queued through YXLog.w.
						YXLog.w(TAG, "Too much logcat save cache data!  cacheSize = " + cacheSize, true);
					}
					for(int i = 0; i < processQuantity; i++){
						try{
							String log = mCache.take();
							sb.append(log);
						}catch (InterruptedException e){
							e.printStackTrace();
						}
					}
					if(sb != null && sb.length() > 0){
						// One file per day, named logcat-<date>.txt under Config.LOG_PATH, and
						// always appended to.
						String fileName = Config.LOG_PATH + "logcat-" + nowDate + ".txt";
						if(!FileManager.fileIsExist(fileName)){
							FileManager.createNewFile(fileName);
						}
						FileManager.appendWriteFile(fileName, sb.toString(), "UTF-8");
						// The buffer is cleared so the next tick does not write these lines again.
						sb.delete(0, sb.length());
					}
				}
			};
			
			// The first run is immediate, then one every 1000 ms. run() returns after scheduling,
			// and the Timer's own thread does the work.
			timer.schedule(timerTask, 0, 1000);
		}
	}
}

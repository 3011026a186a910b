package com.zenvotec.kaizhenhaophone.ui.activity.mine.keeplive.ioctl;

import android.content.Intent;
import android.util.Log;

public class Service1 extends KeepAliveService {
	private static final String TAG = "KeepAliveService1";
	int x = 0;
	private volatile boolean exit = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "Service1 started");

		// Each start command launches another thread, which ticks about once a second while exit
		// is false.
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!exit) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					x++;
				}
			}
		}).start();
		
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		exit = true;
		super.onDestroy();
	}


}

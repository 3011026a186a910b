package com.zenvotec.kaizhenhaophone.util;

import android.view.View;

/**
 * 重写View.OnClickListener 实现连续点击的过滤  <br>
 * 	@note 需要实现onNewClick 方法 匹配YXOnClickListener
 */
public abstract class YXOnClickListener implements View.OnClickListener
{

	private long	mLastClock	= 0;

	/**
	 * 重写点击方法 防止连击  <br>
	 * 1.系统时间-上次点击>最小单位（800）否继续，反之不执行onNewClick()
	 */
	@Override
	public final void onClick(View v){
		// 防止重复点击
		// 判断系统时间
		long currentClock = System.currentTimeMillis();
		// Clicks within 800 ms of the last accepted click are dropped. Only accepted clicks move
		// the timestamp, so rapid taps do not extend the window.
		if(currentClock - mLastClock > 800){
			onNewClick(v);
			mLastClock = currentClock;
		}
	}


	/**
	 * 过滤连击后的点击事件回调
	 */
	public abstract void onNewClick(View v);

}

/*
 * Holds a singleton queue of text tips in front of Android's TextToSpeech engine. Go2PlayTTS and
 * dealTtsTipInfo add stamped tips, and a Timer started by the constructor wakes once a second to
 * order the queue, drop stale tips, and speak at most one tip per tick, subject to spacing rules.
 * The queue and the pacing fields are shared between caller threads and the timer thread; adds and
 * the timer pass both synchronize on the instance. initTTS must run before anything is heard,
 * since textToSpeak does nothing while no engine exists.
 */
package com.zenvotec.kaizhenhaophone.good;

import android.media.AudioAttributes;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.util.ToastUtil;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class TTSPlayManager {
    private static final String TAG = TTSPlayManager.class.getSimpleName();
    private static TTSPlayManager proc = null;

    /**
     * Holds the level of the last tip started; a value of 100 makes the timer hold later tips for
     * 15 seconds instead of 3.
     */
    private int mLastPlayTtsLevel;
    /**
     * Counts timer ticks, one per second after the first second.
     */
    private long mTipPeriodCount;

	/**
	 * Records when the last tip was started; it gates the spacing rules and isTtsBusy.
	 */
	private long mPlayTtsTime;
    private Timer mTipTimer;
    /**
     * Set and cleared only inside the timer pass, while that pass holds the instance lock.
     */
    private boolean mTipDealing;

    private TextToSpeech mTTS;
    private float mCameraVolume = 1.0f;     // 语音播报音量, 范围0.0~1.0
    /**
     * Records when setPlayDidiTime was last called; a tip started within one second of it is
     * spoken one second later.
     */
    private long mPlayDidiTime;

    private ArrayList<TTSBean> mTipList;
    
    /**
     * Stores one queued tip; time is the enqueue time in milliseconds and timeOut is its lifetime
     * in seconds.
     */
    class TTSBean {
        int level;
        String tipMsg;
        long time;
        int timeOut;
        boolean limit;
    }
    
    /**
     * Building the instance starts the one-second timer, so the first getInstance call begins the
     * polling.
     */
    private TTSPlayManager() {
        if (mTipList == null) {
            mTipList = new ArrayList<>();
        }

        startTipTimer();
	}

	public static TTSPlayManager getInstance() {
		synchronized (TTSPlayManager.class) {
			if (null == proc) {
				proc = new TTSPlayManager();
			}
		}
		return proc;
	}

    /**
     * Both delay and period are 1000 ms; the null check means one timer per instance.
     */
    private void startTipTimer() {
        if (mTipTimer == null) {
            mTipTimer = new Timer();
            mTipTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTipPeriodCount++;
                    // The queue size is logged every 60th tick, and on every tick while tips are
                    // waiting.
                    if (mTipPeriodCount % 60 == 0 ||
                            mTipList.size() > 0) {
                        YXLog.i(TAG, "检查待播 TTS size=" + mTipList.size(), true);
                    }
                    
                    if (mTipList.size() > 0) {
                        synchronized (TTSPlayManager.this) {
                        // Go2PlayTTS waits on the same lock, so a tip arriving now is added after
                        // this pass.
                        mTipDealing = true;
                        // Bubble sort by ascending level; the swap uses a strict comparison, so
                        // equal levels keep their order.
                        for (int i = 0; i < mTipList.size(); i++) {
                            for (int k = 0; k < mTipList.size() - 1 - i; k++) {
                                TTSBean tipBean1 = mTipList.get(k);
                                TTSBean tipBean2 = mTipList.get(k + 1);
                                if (tipBean1.level > tipBean2.level) {
                                    mTipList.set(k, tipBean2);
                                    mTipList.set(k + 1, tipBean1);
                                }
                            }
                        }
                    
                        // This second stable sort by enqueue time leaves level deciding only ties:
                        // (level 5, t=100) still plays before (level 0, t=200).
                        for (int i = 0; i < mTipList.size(); i++) {
                            for (int k = 0; k < mTipList.size() - 1 - i; k++) {
                                TTSBean tipBean1 = mTipList.get(k);
                                TTSBean tipBean2 = mTipList.get(k + 1);
                                if (tipBean1.time > tipBean2.time) {
                                    mTipList.set(k, tipBean2);
                                    mTipList.set(k + 1, tipBean1);
                                }
                            }
                        }

                        // Tips older than their timeout are removed first; with timeOut 180, a tip
                        // queued 200 seconds ago is dropped, unless its text contains "道路".
                        while (mTipList.size() > 0) {
                            TTSBean bean = mTipList.get(0);

                            // 超过时效的不播
                            if ((System.currentTimeMillis() - bean.time) > (bean.timeOut * 1000)
                                    && !TextUtils.isEmpty(bean.tipMsg) && !bean.tipMsg.contains("道路")) {
                                YXLog.i(TAG, "超过时效" + bean.timeOut + "秒不播 " + bean.tipMsg, true);
                                mTipList.remove(0);
                                continue;
                            }

                            // A break leaves the head tip queued for a later tick; after a
                            // level-100 tip nothing starts for 15 seconds, otherwise starts are at
                            // least 3 seconds apart.
                            if (mLastPlayTtsLevel == 100 &&
                                    System.currentTimeMillis() - mPlayTtsTime < 15000) {
                                break;
                            }
                            if (System.currentTimeMillis() - mPlayTtsTime < 3000) {
                                break;
                            }

                            // The tip is removed and stamped as played now, even when its speech
                            // is deferred below, so the spacing checks count from this moment.
                            mTipList.remove(0);
                            mLastPlayTtsLevel = bean.level;
                            mPlayTtsTime = System.currentTimeMillis();
                            // The deferred start runs on its own one-shot timer, outside the
                            // instance lock, and that timer cancels itself after speaking.
                            if (mPlayDidiTime != 0
                                    && System.currentTimeMillis() - mPlayDidiTime < 1000) {
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        startPlay(bean);
                                        timer.cancel();
                                    }
                                }, 1000);
                            } else {
                                startPlay(bean);
                            }
                            // Only one tip starts per tick; the rest wait for later ticks.
                            break;
                        }
                        mTipDealing = false;
                        }
                    }
                }
            }, 1000, 1000);
        }
    }
	
	/**
	 * Hands the tip text straight to the engine.
	 */
	private void startPlay(TTSBean tips) {
        textToSpeak(tips.tipMsg);
    }
	/**
	 * An empty tipMsg is ignored, and timeOut is in seconds. Tips arriving while the timer thread
	 * is dealing wait for it and are then queued.
	 */
	public void Go2PlayTTS(int level, String tipMsg, int timeOut, boolean aimless) {
        YXLog.i(TAG, "Go2PlayTTS level=" + level + " tipMsg=" + tipMsg + " timeOut=" + timeOut + " limit=" + aimless, true);
        if (!TextUtils.isEmpty(tipMsg)) {
            TTSBean mapTips = new TTSBean();
            mapTips.level = level;
            mapTips.tipMsg = tipMsg;
            // The same stamp drives both queue order and expiry.
            mapTips.time = System.currentTimeMillis();
            mapTips.timeOut = timeOut;
            mapTips.limit = aimless;

            if (mTipList == null) {
                mTipList = new ArrayList<>();
            }

            synchronized (this) {
                if (!mTipDealing) {
                    mTipList.add(mapTips);
                }
            }
        }
    }

    /**
     * Reports busy while tips are queued or for 5 seconds after the last start; a tip started 4
     * seconds ago gives true. The engine itself is not asked.
     */
    public boolean isTtsBusy() {
        if (mTipList != null && mTipList.size() > 0) {
            return true;
        }

        if ((System.currentTimeMillis() - mPlayTtsTime) < 5000) {
            return true;
        }

        return false;
    }
    
    /**
     * Marks the current time so the timer defers the next tip that falls within one second of it.
     */
    public void setPlayDidiTime() {
        mPlayDidiTime = System.currentTimeMillis();
    }

    /**
     * Returns roughly the number of seconds since the timer started.
     */
    public long getTipPeriodCount() {
        return mTipPeriodCount;
    }

    /**
     * 解析 JSON 数组, 将各项的 "content" 加入语音播报队列
     */
    public void dealTtsTipInfo(String tipInfo, boolean aimless) {
        if (TextUtils.isEmpty(tipInfo)) return;
        try {
            JSONArray jsonArray = new JSONArray(tipInfo);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_ob = (JSONObject) jsonArray.get(i);
                    if (json_ob == null) continue;

                    String ttsTip = json_ob.optString("content");
                    if (TextUtils.isEmpty(ttsTip)) continue;

                    // Each tip goes in at level 0 with a 600-second timeout; a non-object element
                    // throws, which ends the loop, but tips queued before it remain.
                    TTSPlayManager.getInstance().Go2PlayTTS(0, ttsTip, 10 * 60, aimless);
                }
            }
        } catch (Exception e) {
            YXLog.i(TAG, "dealTtsTipInfo " + e.toString(), true);
        }
    }

    /**
     * QUEUE_ADD appends the text to the engine's own queue behind any speech in progress, at the
     * current volume; no utterance id is given.
     */
    public void textToSpeak(String text) {
        if (mTTS != null) {
            YXLog.i(TAG, "textToSpeak " + text, true);
            Bundle params = new Bundle();
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, mCameraVolume);
            mTTS.speak(text, TextToSpeech.QUEUE_ADD, params, null);
        }
    }

    /**
     * Applies to later textToSpeak calls only.
     */
    public void setTtsVolume(float volume){
        this.mCameraVolume = volume;
    }

    /**
     * Creates the engine once on the application context; the language is set in the async onInit
     * callback, which shows a toast and logs when Chinese voice data is missing or unsupported.
     */
    public void initTTS() {
        if (mTTS == null) {
            mTTS = new TextToSpeech(App.getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (mTTS != null) {
                        int result = mTTS.setLanguage(Locale.CHINA);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            ToastUtil.showToast("数据丢失或不支持");
                            YXLog.i(TAG, "TextToSpeech onInit 数据丢失或不支持", true);
                        }
                    } else {
                        ToastUtil.showToast("未找到语音引擎");
                        YXLog.i(TAG, "TextToSpeech onInit 未找到语音引擎", true);
                    }
                }
            });
        }
        // These settings are applied right after construction, before onInit has necessarily run:
        // normal pitch, 1.5x speech rate, and speech content routed as media.
        if (mTTS != null) {
            mTTS.setPitch(1.0f);//音调，值越大声音越尖，值越小声音低沉，默认为1.0
            mTTS.setSpeechRate(1.5f);
            mTTS.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
        }
    }
}

package com.zenvotec.kaizhenhaophone.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Plays a sound (the call ring tone) on its own thread, so loading and preparing never hold up
 * the caller. play and stop run in the order they were called.
 */
public class AsyncPlayer {

    private final String mTag;
    private final ExecutorService mExecutor;
    private MediaPlayer mPlayer;

    /** tag names the worker thread and the log lines; null gives "AsyncPlayer". */
    public AsyncPlayer(String tag) {
        mTag = tag != null ? tag : "AsyncPlayer";
        mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, mTag);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /** Stops whatever is playing and plays uri on the given audio stream. */
    public void play(final Context context, final Uri uri, final boolean looping, final int stream) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                release();
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setAudioStreamType(stream);
                    player.setDataSource(context, uri);
                    player.setLooping(looping);
                    player.prepare();
                    player.start();
                    mPlayer = player;
                } catch (Exception e) {
                    Log.w(mTag, "cannot play " + uri, e);
                    player.release();
                }
            }
        });
    }

    public void stop() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}

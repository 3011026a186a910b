/*
 * Records microphone audio on a background thread into a headerless file of little-endian 16-bit
 * mono samples at 32000 Hz. startRecord flags any running RecordThread to stop and starts a new
 * one; stopRecord and permanent audio focus loss set its stop flag. The thread reads 320-sample
 * chunks and passes each through the native WebRtcNativeUtil gain and noise step. It writes either
 * the processed or the raw samples, and stores a log-scale loudness that getMaxAmplitude returns.
 */
package com.zenvotec.kaizhenhaophone.chat.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.zenvotec.kaizhenhaophone.util.AppUtil;
import com.zenvotec.kaizhenhaophone.util.LogUtil;
import com.zenvotec.webrtcaudio.WebRtcNativeUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioRecordPCM implements AudioManager.OnAudioFocusChangeListener {

    public static long mLastNoiseTime = 0;
    private RecordThread mRecordThread;
    private int frequence = 32000;
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    private Context context;

    private WebRtcNativeUtil mWebRtcNativeUtil;

    public AudioRecordPCM(Context context) {
        this.context = context;
    }

    public void startRecord(String outputAudioFile) {
        LogUtil.i("WF", "startRecord 开始录音", true);
        // Stopping only sets the old thread's flag; that thread may still be finishing its last
        // read while the new one starts on another file.
        if (this.mRecordThread != null && !this.mRecordThread.isStop) {
            this.mRecordThread.stopRecord();
        }
        this.mRecordThread = new RecordThread(outputAudioFile);
        this.mRecordThread.start();
    }

    public void stopRecord() {
        if (this.mRecordThread != null) {
            if (!this.mRecordThread.isStop) {
                this.mRecordThread.stopRecord();
            }
            // The thread itself exits once its current read returns and the loop sees the flag.
            this.mRecordThread = null;
        }
    }

    public interface OnRecordError {
        void onError(String errorMsg);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Only permanent loss stops recording; transient loss and regained focus are ignored.
            case AudioManager.AUDIOFOCUS_LOSS:
                stopRecord();
                break;
        }
    }

    private class RecordThread extends Thread {

        /**
         * Volatile because stopRecord writes it from the caller's thread while run reads it on the
         * recording thread.
         */
        volatile boolean isStop = false;
        String outputAudioFile = "";

        public RecordThread(String fl) {
            this.outputAudioFile = fl;
        }

        public void run() {
            DataOutputStream dos = null;
            AudioRecord audioRecord = null;
            try {
                dos = new DataOutputStream(
                        new BufferedOutputStream(new FileOutputStream(outputAudioFile)));
                // Sizes only the AudioRecord internal buffer; each read below asks for 320
                // samples, about 10 ms at 32000 Hz.
                int dataSize = AudioRecord.getMinBufferSize(frequence, channelConfig, audioEncoding);
                LogUtil.i("WF", "RecordTask: dataSize=" + dataSize, true);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, //
                        frequence, //
                        channelConfig, //
                        audioEncoding, //
                        dataSize);

                audioRecord.startRecording();
                //音频降噪处理
                short[] p = new short[320];
                short[] pp = new short[320];
                int ddSize = 0;
                while (!isStop) {
                    int readSize = audioRecord.read(p, 0, 320);
                    if (readSize > 0) {
                        // Created lazily on the recording thread and kept on the outer object, so
                        // later recordings reuse it.
                        if (null == mWebRtcNativeUtil) {
                            mWebRtcNativeUtil = new WebRtcNativeUtil();
                        }
                        int ret = mWebRtcNativeUtil.AutoAgcAndNsx(p, pp, readSize);

                        byte[] data = new byte[readSize * 2];
                        // A result of 0 writes the processed samples in pp; any other result
                        // writes the unprocessed samples in p instead.
                        if (ret == 0) {
                            if (readSize == 320) {
                                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(pp);
                            } else {
                                // A short read copies only the first readSize samples, because
                                // putting all 320 would overflow the smaller byte buffer.
                                short[] dstaudio = new short[readSize];
                                System.arraycopy(pp, 0, dstaudio, 0, readSize);
                                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(dstaudio);
                            }
                            dos.write(data, 0, readSize * 2);
                        } else {
                            if (readSize == 320) {
                                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(p);
                            } else {
                                short[] dstaudio = new short[readSize];
                                System.arraycopy(p, 0, dstaudio, 0, readSize);
                                ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(dstaudio);
                            }
                            dos.write(data, 0, readSize * 2);
                        }

                        long v = 0;
                        // 将 buffer 内容取出，进行平方和运算
                        for (int i = 0; i < p.length; i++) {
                            // Each product is computed in int, which fits: 32768 squared is
                            // 1,073,741,824.
                            v += p[i] * p[i];
                        }

                        // Divides by the sample count of p. Example: v =
                        // 3,200,000 over 320 samples gives mean 10000, log10 4, volume 4.
                        Double mean = (double) v / p.length;
                        Double volume = Math.log10(mean);

                        // Silence gives mean 0, log10 gives negative infinity, and intValue turns
                        // that into Integer.MIN_VALUE.
                        mCurentVolume = new Double(volume).intValue();
                        if(AppUtil.isDebug()) {
                            Log.d("BluetoothManagerUtils",
                                    "v:" + v + "  r:" + ddSize + "  mean:" + mean + "  volume:" + volume +
                                            " mCurentVolume:" + mCurentVolume);
                        }
                    }
                    // Counts every loop pass, including reads that returned no data.
                    ddSize++;
                }
                audioRecord.stop();
                audioRecord.release();
                dos.flush();
                dos.close();
                mLastNoiseTime = 0;
                LogUtil.i("WF", "Record Finish", true);
                LogUtil.i("WF", "Path: " + outputAudioFile, true);
                // Logs loop passes multiplied by the minimum buffer size in bytes.
                LogUtil.i("WF", "Size: " + ddSize * dataSize, true);
            } catch (Exception e) {
                // Reached on any failure, such as a file that cannot be opened or a recorder that
                // cannot start; it releases what was created and closes the stream, ignoring close
                // errors.
                LogUtil.e("WF", "Record Exception: " + e.getMessage(), true);
                if (audioRecord != null) {
                    audioRecord.release();
                }
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            this.interrupt();
        }

        public void stopRecord() {
            isStop = true;
        }
    }

    /**
     * Returns the last log10 volume from the recording thread, which is 0 before the first chunk
     * and at most about 9 for 16-bit samples.
     */
    public int getMaxAmplitude() {
        try {
            return mCurentVolume;
        } catch (Exception e) {
            return 0;
        }
    }


    /**java:二进制数据转换
     * 将含有高低字节的byte数组转换为一个short
     */
    public static short byte2short(byte [] b) {
        // Treats b[0] as the low byte and b[1] as the high byte, so {0x34, 0x12} gives 0x1234,
        // which is 4660. Masking b[0] with 0xff stops its sign bits from overwriting the high
        // byte; b needs at least two entries.
        short target = 0;
        target |= b[1];
        target<<=8;
        target |= (b[0]&0xff);
        return target;
    }

    private int mCurentVolume;
}

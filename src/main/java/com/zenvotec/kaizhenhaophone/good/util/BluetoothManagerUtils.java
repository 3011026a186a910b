/*
 * Finds, bonds and connects one headset whose name equals DEVICE_NAME, then opens an RFCOMM socket
 * to it and turns the text it sends into EventBus messages; a separate path routes audio through
 * Bluetooth SCO. A single instance registers a broadcast receiver when it is built, and that
 * receiver drives the chain: a found device is bonded, a bonded one is connected over A2DP by
 * reflection, and an A2DP connect starts the socket. openAndConnectBT starts the chain by dropping
 * old bonds, scanning, and starting a timer that rescans while not connected. The receiver, a
 * socket-connect thread, a 100 ms receive poller, a 1 s send/retry poller and the timer all share
 * mIsBTConnect, mBluetoothDevice and mBluetoothSocket. Results reach callers through the single
 * IBluetoothConnectListener and BTConnectEvent/BTMessageEvent posts.
 */
package com.zenvotec.kaizhenhaophone.good.util;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvotec.kaizhenhaophone.App;
import com.zenvotec.kaizhenhaophone.bean.event.BTConnectEvent;
import com.zenvotec.kaizhenhaophone.bean.event.BTMessageEvent;
import com.zenvotec.kaizhenhaophone.good.TTSPlayManager;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙管理类
 */
public class BluetoothManagerUtils
{
    private String TAG = "BluetoothManagerUtils";

    /**
     * Callbacks go to whichever listener was set last. onSuccess runs on the socket-connect thread
     * after connect() returns. onError runs for an A2DP disconnect of the matching headset, for
     * the adapter turning off, when off-call SCO is not supported, or when SCO retries run out.
     * onPlayDiDi runs when SCO is already on or reports connected.
     */
    public interface IBluetoothConnectListener
    {
        void onSuccess();
        void onError(String error);
        void onPlayDiDi();
    }

    /**
     * Built lazily by getInstance; destroyBT clears it, so the next getInstance builds a new
     * instance and registers a new receiver.
     */
    private static BluetoothManagerUtils mBluetoothManagerUtils = null;
    private Context mContext;

    /**
     * Set true only after an RFCOMM connect() succeeds, and set false only when the matching
     * headset's A2DP link reports disconnected. It gates openAndConnectBT, the timer's rescans and
     * the send thread's reconnect attempts.
     */
    private boolean mIsBTConnect;        //蓝牙是否连接
    /**
     * Wall-clock time in ms of the last socket attempt that got past the throttle; 0 means no
     * attempt has been made yet.
     */
    private long mBTSocketConnectTime;   //Socket 10秒只能connect一次

    /**
     * Created once by startConnectBTService and cancelled by destroyBT.
     */
    private Timer mBlueTimer;
    private TimerTask mTimerTask;

    /**
     * Used as the timer's initial delay in milliseconds before the first rescan.
     */
    public static final int mBTTime = 10; //10ms
    /**
     * The exact name that isMyNeedBTAudio requires and unPairAllDevices looks for when removing
     * bonds.
     */
    private final String DEVICE_NAME = "YHD-AUDIO";
    /**
     * Limit for mConnectIndex in the SCO receiver. With 5, non-connected updates at counts 0
     * through 4 each retry startBluetoothSco, and the update seen at count 5 reports an error
     * instead.
     */
    private static final int SCO_CONNECT_TIME = 5;
    /* SPP 串口服务 UUID */
    private final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothManager mBluetoothManager;
    private AudioManager mAudioManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothProfile.ServiceListener mA2DPListener;
    /**
     * Null until the asynchronous profile-proxy callback delivers it; connectBT and disconnectBT
     * return without doing anything while it is null.
     */
    private BluetoothA2dp mBluetoothA2dp;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Set when the matching headset's A2DP link connects and cleared when it disconnects; the send
     * thread retries the socket only while this is non-null.
     */
    private BluetoothDevice mBluetoothDevice;

    /**
     * Written by the connect thread, read by both polling threads, and closed and nulled by the
     * receiver on disconnect.
     */
    private BluetoothSocket mBluetoothSocket = null;  //套接字
    private OutputStream mBTOutputStream = null;      //发送数据的流
    private InputStream mBTInputStream = null;        //接收数据的流
    /**
     * Optional address filter for isMyNeedBTAudio; null or empty accepts any device that has the
     * right name and class.
     */
    private String mNeedBindMac;

    private RecvDataThread mRecvDataThread;
    private SendDataThread mSendDataThread;
    private IBluetoothConnectListener mListener;
    /**
     * Built on the first openBTSco call that finds SCO off; later such calls reuse and re-register
     * this same object.
     */
    private BroadcastReceiver mOpenScoReceiver;

    /**
     * The first call's context is kept for every later receiver registration; later calls ignore
     * their argument. The class lock makes concurrent first calls build only one instance.
     */
    public static BluetoothManagerUtils getInstance(Context context)
    {
        synchronized (BluetoothManagerUtils.class)
        {
            if (mBluetoothManagerUtils == null)
            {
                mBluetoothManagerUtils = new BluetoothManagerUtils(context);
            }
        }
        return mBluetoothManagerUtils;
    }

    /**
     * initBTData must run first because it sets mBluetoothAdapter, and getBluetoothA2DP returns
     * early without it. The polling threads start even when the device has no adapter.
     */
    private BluetoothManagerUtils(Context context)
    {
        mContext = context;

        initBTData();           //初始化数据

        startReceiveSendThread(); //开启接受发送数据任务线程

        getBluetoothA2DP();

        printVolume();
    }

    public void openAndConnectBT(IBluetoothConnectListener listener)
    {
        YXLog.i(TAG, "openAndConnectBT", true);
        // The listener is replaced even when already connected; in that case the method returns
        // here and no callback follows.
        mListener = listener;

        if (mIsBTConnect)
        {
            return;
        }

        // Dropping bonds to the headset returns it to BOND_NONE, so the found → createBond →
        // bonded → connectBT chain in the receiver can run again.
        unPairAllDevices();
        startDiscovery();
        startConnectBTService();
    }

    /**
     * Only the first call creates the timer. It calls startDiscovery 10 ms after start and then
     * every 12 s (at 10, 12010, 24010 ms and so on) while mIsBTConnect is false. startDiscovery
     * itself skips when a scan is already running.
     */
    private void startConnectBTService()
    {
        if (mBlueTimer == null)
        {
            mBlueTimer = new Timer();
            mTimerTask = new TimerTask()
            {

                public void run()
                {
                    if (!mIsBTConnect)
                    {
                        startDiscovery();
                    }
                }
            };
            mBlueTimer.schedule(mTimerTask, mBTTime, 12 * 1000);
        }
    }

    /**
     * If there is no adapter, this returns before the receiver is registered, so none of the
     * scan/bond/connect callbacks can happen on such devices.
     */
    private void initBTData()
    {
        YXLog.i(TAG, "initBTData", true);
        if (mBluetoothManager == null)
        {
            /**
             * 在API18之后才有的
             */
            mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (mAudioManager == null)
        {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null)
            {
                // The speakerphone is turned on once, when the audio manager is first fetched.
                mAudioManager.setSpeakerphoneOn(true);
            }
        }

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null)
        {
            Toast.makeText(mContext, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            YXLog.i(TAG, "该设备不支持蓝牙 返回", true);
            return;
        }

        if (!mBluetoothAdapter.isEnabled())
        {
            // enable() only starts turning the radio on; the STATE_ON broadcast handled below then
            // calls startDiscovery.
            mBluetoothAdapter.enable();
        }

        mBroadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                // Each action is mapped to a code (0 A2DP state, 1 found, 2 bond state, 3 adapter
                // state) and handled in the second switch; an unlisted action keeps -1 and does
                // nothing.
                int type = -1;
                switch (action)
                {
                    case BluetoothDevice.ACTION_FOUND:
                        type = 1;
                        break;
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        type = 2;
                        break;
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        type = 3;
                        break;
                    case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                        type = 0;
                        break;
                }
                switch (type)
                {
                    case 0:
                        // A missing extra yields -1, which matches no case, so nothing happens.
                        int connectionState = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                        BluetoothDevice bluetoothDevice;
                        switch (connectionState)
                        {
                            case BluetoothA2dp.STATE_CONNECTING: { // 正在连接
                                bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                if (bluetoothDevice != null) {
                                        YXLog.i(TAG, "device: " + bluetoothDevice.getName() + " connecting", true);
                                }
                                break;
                            }
                            case BluetoothA2dp.STATE_CONNECTED: //已连接
                                bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                if (bluetoothDevice != null)
                                {
                                    YXLog.i(TAG, "device: " + bluetoothDevice.getName() + " connected", true);
                                }

                                // Only the matching headset starts the socket, and
                                // startBTSocketConnect still drops the call if already connected
                                // or if an attempt was made in the last 10 s.
                                if (isMyNeedBTAudio(bluetoothDevice))
                                {
                                    mBluetoothDevice = bluetoothDevice; //获取BluetoothDevice 对象
                                    YXLog.i(TAG, "BTSocketConnect STATE_CONNECTED", true);
                                    startBTSocketConnect(mBluetoothDevice);
                                }
                                break;
                            case BluetoothA2dp.STATE_DISCONNECTING: //断开连接中
                                bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                                if (bluetoothDevice != null)
                                {
                                    YXLog.i(TAG, "device: " + bluetoothDevice.getName() + " disconnecting", true);
                                }
                                break;
                            case BluetoothA2dp.STATE_DISCONNECTED: //断开连接
                                bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                                if (bluetoothDevice != null)
                                {
                                    YXLog.i(TAG, "device: " + bluetoothDevice.getName() + " disconnected", true);
                                }

                                if (isMyNeedBTAudio(bluetoothDevice))
                                {
                                    if (mListener != null)
                                    {
                                        mListener.onError("设备蓝牙断开连接");
                                    }

                                    // Clearing the device stops the send thread's reconnect loop
                                    // until the next A2DP connect sets it again.
                                    mBluetoothDevice = null;
                                    // The announcement and the false event are sent only when a
                                    // socket session was actually up, so a drop before the socket
                                    // connected stays silent apart from onError.
                                    if (mIsBTConnect)
                                    {
                                        TTSPlayManager.getInstance().Go2PlayTTS(10, "蓝牙麦克已断开连接",600,false);
                                        sendBTConnectEvent(false);
                                    }

                                    mIsBTConnect = false;

                                    // The socket is closed only if it still reports connected, but
                                    // the reference is dropped either way. The streams are nulled
                                    // so the pollers fetch fresh ones from the next socket.
                                    if (mBluetoothSocket != null)
                                    {
                                        try {
                                            if (mBluetoothSocket.isConnected()) {
                                                mBluetoothSocket.close();
                                            }
                                        } catch (Exception e) {
                                            YXLog.i(TAG, " BluetoothSocket.close() " + e.toString(), true);
                                        }

                                        mBluetoothSocket = null;
                                    }

                                    mBTOutputStream = null;
                                    mBTInputStream = null;
                                }
                                break;
                        }
                        break;
                    case 1: // 找到设备
                        bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (bluetoothDevice != null)
                        {
                            YXLog.i(TAG, "name = " + bluetoothDevice.getName(), true);
                            YXLog.i(TAG, "address = " + bluetoothDevice.getAddress(), true);
                            // The RSSI and the distance from getDist are only logged; matching
                            // depends on isMyNeedBTAudio alone.
                            short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                            YXLog.i(TAG, "rssi = " + rssi, true);
                            YXLog.i(TAG, "dist = " + getDist(rssi), true);

                            if (isMyNeedBTAudio(bluetoothDevice))
                            {
                                // createBond only bonds a device in BOND_NONE, so repeat
                                // ACTION_FOUND broadcasts during one scan do not start a second
                                // bond.
                                createBond(bluetoothDevice);
                            }
                        }

                        break;
                    case 2: //状态改变
                        // If the extra is missing, this defaults to BOND_NONE, which only logs.
                        int cstate = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                        bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        switch (cstate)
                        {
                            case BluetoothDevice.BOND_NONE: //配对没有被建立
                                if (bluetoothDevice != null)
                                {
                                    YXLog.i(TAG, "Device:" + bluetoothDevice.getName() + " not bonded.", true);
                                }
                                break;
                            case BluetoothDevice.BOND_BONDED: //配对已经建立
                                if (bluetoothDevice != null)
                                {
                                    YXLog.i(TAG, "Device:" + bluetoothDevice.getName() + " bonded.", true);
                                }

                                if (isMyNeedBTAudio(bluetoothDevice))
                                {
                                    //配对成功后取消蓝牙扫描
                                    mBluetoothAdapter.cancelDiscovery();
                                    // The result of connectBT arrives later as an A2DP
                                    // STATE_CONNECTED broadcast, which then starts the socket.
                                    connectBT(bluetoothDevice);
                                }
                                break;
                            case BluetoothDevice.BOND_BONDING: //配对正在进行中
                                if (bluetoothDevice != null)
                                {
                                    YXLog.i(TAG, "Device:" + bluetoothDevice.getName() + " bonding.", true);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                        switch (bluetoothState)
                        {
                            case BluetoothAdapter.STATE_OFF:
                                // Only the listener is told and a line is logged; mIsBTConnect and
                                // the socket fields are not changed here.
                                if (mListener != null)
                                {
                                    mListener.onError("自己手机蓝牙关闭");
                                }
                                YXLog.i(TAG, "Mine BluetoothAdapter is off.", true);
                                break;
                            case BluetoothAdapter.STATE_ON:
                                YXLog.i(TAG, "Mine BluetoothAdapter is on.", true);
                                // This covers the case where enable() in initBTData had not
                                // finished, because scanning starts once the radio is actually on.
                                startDiscovery();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                YXLog.i(TAG, "Mine BluetoothAdapter is turning off.", true);
                                break;
                            case BluetoothAdapter.STATE_TURNING_ON:
                                YXLog.i(TAG, "Mine BluetoothAdapter is turning on.", true);
                                break;
                        }
                        break;
                }
            }
        };

        // The filter lists exactly the four actions mapped above.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);//连接状态改变的广播
        filter.addAction(BluetoothDevice.ACTION_FOUND);//搜索到设备的广播
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);//配对状态改变的广播
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开关状态改变的广播
        //注册广播
        mContext.registerReceiver(mBroadcastReceiver, filter);

        YXLog.i(TAG, "注册蓝牙状态监听广播", true);
    }

    public void setMacAddr(String mac)
    {
        // This takes effect on the next isMyNeedBTAudio check; pass null or an empty string to
        // accept any address.
        mNeedBindMac = mac;
    }

    /**
     * 未配对时发起配对
     *
     * @param btDevice
     */
    private void createBond(BluetoothDevice btDevice)
    {
        YXLog.i(TAG, "createBond", true);

        // A device already bonded or still bonding is left alone.
        if (btDevice != null && btDevice.getBondState() == BluetoothDevice.BOND_NONE)
        {
            btDevice.createBond();
        }
    }

    /**
     * 扫描发现蓝牙
     */
    private void startDiscovery()
    {
        YXLog.i(TAG, "BT startDiscovery", true);
        // Scanning starts only when the adapter exists, is on and is not already scanning, so the
        // timer and the STATE_ON handler can both call this freely.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isDiscovering())
        {
            mBluetoothAdapter.startDiscovery();

            YXLog.i(TAG, "startDiscovery", true);
        }
    }

    /**
     * 连接蓝牙
     *
     * @param bluetoothDevice
     */
    private void connectBT(BluetoothDevice bluetoothDevice)
    {
        // connect on the A2DP proxy is called through reflection. Failures are only printed and
        // the listener is not told; success shows up as the A2DP state broadcast.
        YXLog.i(TAG, "connectBT", true);

        if (mBluetoothA2dp == null)
        {
            return;
        }

        if (bluetoothDevice == null)
        {
            return;
        }

        try
        {
            Method m = mBluetoothA2dp.getClass().getDeclaredMethod("connect", new Class[]{BluetoothDevice.class});
            m.setAccessible(true); // 在指定类中设置为有效可用

            m.invoke(mBluetoothA2dp, bluetoothDevice); //使用a2dp CONNECT 链接对应MAC的BT 设备
        }
        catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 断开蓝牙
     */
    private void disconnectBT()
    {
        // The counterpart of connectBT: it disconnects mBluetoothDevice through the proxy's
        // reflected disconnect, and does nothing if either is null.
        YXLog.i(TAG, "disconnectBT", true);

        if (mBluetoothA2dp == null)
        {
            return;
        }
        if (mBluetoothDevice == null)
        {
            return;
        }
        try
        {
            Method m = mBluetoothA2dp.getClass().getDeclaredMethod("disconnect", new Class[]{BluetoothDevice.class});
            m.setAccessible(true);//在指定类中设置为有效可用
            m.invoke(mBluetoothA2dp, mBluetoothDevice);//使用a2dp disconnect 断开对应的BT 设备
        }
        catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 蓝牙socket连接
     *
     * @param btDevice
     */
    private synchronized void startBTSocketConnect(BluetoothDevice btDevice)
    {
        // Synchronized, so the receiver and the send thread cannot both pass the time check at
        // once. Example: after an attempt at t = 0, a call at t = 4000 ms returns, while a call at
        // t = 10000 ms proceeds because 10000 is not below 10000.
        YXLog.i(TAG, "startBTSocketConnect", true);

        if (btDevice == null)
        {
            return;
        }

        if (mIsBTConnect)
        {
            return;
        }


        long bt = System.currentTimeMillis() - mBTSocketConnectTime;
        if (mBTSocketConnectTime != 0 && (bt < 10 * 1000))
        {
            //socket connect 十秒只能执行一次
            return;
        }

        mBTSocketConnectTime = System.currentTimeMillis();

        bTSocketConnect(btDevice);
    }

    /**
     * 蓝牙socket连接 子线程工作
     *
     * @param btDevice
     */
    private void bTSocketConnect(final BluetoothDevice btDevice)
    {
        // Repeats the null and connected checks, then connects on a new thread because connect()
        // blocks until it succeeds or throws.
        if (btDevice == null)
        {
            YXLog.i(TAG, "BTSocketConnect device == null", true);
            return;
        }

        if (mIsBTConnect)
        {
            YXLog.i(TAG, "BTSocketConnect mIsBTConnect " + mIsBTConnect, true);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try
                {
                    // The field lets the receive thread see the new socket; the local copy is what
                    // the failure path closes.
                    mBluetoothSocket = socket = btDevice.createRfcommSocketToServiceRecord(MY_UUID); //创建RFCOMM（Radio frequency communication） 协议 蓝牙套接字
                    mBluetoothSocket.connect(); //连接失败时抛出IOException
                    YXLog.i(TAG, "BTSocketConnect 蓝牙连接成功建立，可以开始操控了~~~" + btDevice.getAddress(), true);

                    // Announces and posts a true event only on the change from not connected, so a
                    // repeated success does not repeat them.
                    if (!mIsBTConnect)
                    {
                        TTSPlayManager.getInstance().Go2PlayTTS(10, "蓝牙麦克已准备好",600,false);
                        sendBTConnectEvent(true);
                    }

                    mIsBTConnect = true;
                    if (mListener != null)
                    {
                        mListener.onSuccess();
                    }
                } catch (IOException e) {
                    // The listener is not told about a failure here; the send thread retries every
                    // second, and the 10 s throttle limits real attempts while mBluetoothDevice is
                    // set.
                    YXLog.e(TAG, "BTSocketConnect 套接字创建失败！", true);
                    if (socket != null)
                    {
                        try
                        {
                            socket.close();
                        }
                        catch (IOException ce)
                        {
                            YXLog.i(TAG, " BluetoothSocket.close() " + ce.toString(), true);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 开启接收、发送数据线程
     */
    private void startReceiveSendThread()
    {
        // Each thread is started at most once for the life of the instance.
        if (mSendDataThread == null)
        {
            mSendDataThread = new SendDataThread();
            mSendDataThread.start();
        }

        if (mRecvDataThread == null)
        {
            mRecvDataThread = new RecvDataThread();
            mRecvDataThread.start();
        }
    }

    /**
     * 接收数据子线程
     */
    private class RecvDataThread extends Thread
    {
        @Override
        public void run()
        {
            // Runs for the life of the process and checks every 100 ms. Checking available() first
            // keeps read() from blocking, so the loop keeps seeing socket changes made by other
            // threads.
            while (true)
            {
                try
                {
                    if (mBluetoothSocket != null)
                    {
                        //接收缓存大小
                        byte[] arrayOfRealBytes = new byte[1024];

                        if (mBluetoothSocket.isConnected())
                        {
                            //通过InputStream输入数据(抛出IOException)
                            mBTInputStream = mBluetoothSocket.getInputStream();
                            if (mBTInputStream != null)
                            {
                                if (mBTInputStream.available() > 0)
                                {
                                    //buffer缓存数据，offset：偏移量，max_length:长度
                                    int len = mBTInputStream.read(arrayOfRealBytes, 0, 1024);

                                    if (len > 0)
                                    {
                                        //接收数组、offset , offset+count 范围
                                        String msg = new String(arrayOfRealBytes, 0, len);
                                        YXLog.i(TAG, "RecvData msg=" + msg, true);
                                        if (!TextUtils.isEmpty(msg))
                                        {
                                            BTMessageEvent btMessageEvent = new BTMessageEvent();
                                            btMessageEvent.setMsg(msg);
                                            // Every non-empty chunk is posted before the keyword
                                            // checks, so subscribers get the raw text whatever it
                                            // contains.
                                            EventBus.getDefault().post(btMessageEvent);

                                            if(msg.contains("MAIN_KEY_CLICK")){
                                            }else if (msg.contains("YULU_KEY_CLICK")){
                                            }else if (msg.contains("MAIN_KEY_LONG") && msg.contains("MAIN_KEY_UP")){
                                            }else if (msg.contains("MAIN_KEY_LONG")){
                                            }else if (msg.contains("YULU_KEY_LONG") && msg.contains("YULU_KEY_UP")){
                                            }else if (msg.contains("YULU_KEY_LONG")){
                                            }else if (msg.contains("MAIN_KEY_DOUBLE") || msg.contains("YULU_KEY_DOUBLE")){
                                            }else if (msg.contains("+BATT:")){
                                                //TODO BATT 电量
                                            }else if (msg.contains("+VER:")){
                                                //TODO VER 版本号
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送数据子线程
     */
    private class SendDataThread extends Thread
    {
        @Override
        public void run()
        {
            // Checks once a second. While a device is known but no socket session is up, it asks
            // startBTSocketConnect to try again. While connected, it refreshes mBTOutputStream
            // from the live socket.
            while (true)
            {
                try
                {
                    if (mBluetoothDevice != null)
                    {
                        if (mIsBTConnect)
                        {
                            if (mBluetoothSocket != null && mBluetoothSocket.isConnected())
                            {
                                mBTOutputStream = mBluetoothSocket.getOutputStream(); //获取写数据的流
                                if (mBTOutputStream != null)
                                {
                                    //暂不发送数据
                                }
                            }
                        }
                        else
                        {
                            startBTSocketConnect(mBluetoothDevice);
                        }
                    }

                    sleep(1000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 取消配对
     */
    private void unPairAllDevices()
    {
        YXLog.i(TAG, "unPairAllDevices", true);
        if (mBluetoothAdapter == null)
        {
            return;
        }
        // A bond is removed when the device name is null, empty or equal to DEVICE_NAME, and
        // others are skipped. Example: bonded "YHD-AUDIO" and nameless devices lose their bond,
        // while "Car Kit" keeps it.
        Set<BluetoothDevice> unBluetoothDeviceSet = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice btDevice : unBluetoothDeviceSet)
        {
            if (btDevice != null)
            {
                try
                {
                    if (!TextUtils.isEmpty(btDevice.getName()) && !DEVICE_NAME.equals(btDevice.getName()))
                    {
                        continue;
                    }
                    YXLog.i(TAG, "unPairAllDevices Name=" + btDevice.getName() + " mac=" + btDevice.getAddress(), true);
                    // removeBond is reached through reflection; reflection errors are printed and
                    // the loop moves on to the next device.
                    Method removeBond = btDevice.getClass().getDeclaredMethod("removeBond"); //移除配对
                    removeBond.invoke(btDevice);
                }
                catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取A2DP
     */
    private void getBluetoothA2DP()
    {
        // The proxy request is asynchronous: mBluetoothA2dp stays null until onServiceConnected
        // runs. The listener is built once, so a second call before that point does not request
        // again.
        YXLog.i(TAG, "getBluetoothA2DP", true);
        if (mBluetoothAdapter == null)
        {
            return;
        }

        if (mBluetoothA2dp != null)
        {
            return;
        }
        if (mA2DPListener == null)
        {
            /*实现了ServiceListener接口，当BT service连接和断开的时候会触发这俩回调函数*/
            mA2DPListener = new BluetoothProfile.ServiceListener()
            {
                @Override
                public void onServiceDisconnected(int profile)
                {
                }

                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy)
                {
                    if (profile == BluetoothProfile.A2DP)
                    {
                        // Only the A2DP profile is kept; the disconnect callback leaves the cached
                        // proxy as it is.
                        mBluetoothA2dp = (BluetoothA2dp) proxy; //获取并缓存BluetoothProfile对象
                    }
                }
            };

            mBluetoothAdapter.getProfileProxy(mContext, mA2DPListener, BluetoothProfile.A2DP);
        }
    }

    /**
     * 打开SCO 里面其实调用了AudioManager.startBluetoothSco的方法
     * sco 监听数据
     */
    public void openBTSco()
    {
        // Without off-call SCO support, the listener gets an error and no executor task is
        // started.
        if (!mAudioManager.isBluetoothScoAvailableOffCall())
        {
            YXLog.i(TAG, "系统不支持蓝牙录音", true);
            if (mListener != null)
            {
                mListener.onError("Your device no support bluetooth record!");
            }
            return;
        }

        //就是线程池 异步控制器
        mExecutorService.execute(new Runnable() {
            @Override
            public void run()
            {
            // Already on: speakerphone routing is set and the listener is told right away, without
            // waiting for a broadcast.
            if (mAudioManager.isBluetoothScoOn())
            {
                YXLog.i(TAG, "SOC 已打开过", true);
                mAudioManager.setSpeakerphoneOn(true);

                if (mListener != null)
                {
                    mListener.onPlayDiDi();
                }
            }
            else
            {
                YXLog.i(TAG, "SOC 重新打开通道", true);
                // The retry counter is reset for each reopen, and stopping before starting
                // restarts the SCO link even if a start was pending.
                mConnectIndex = 0;
                //如果斷開
                mAudioManager.stopBluetoothSco();
                mAudioManager.startBluetoothSco();

                if(mOpenScoReceiver == null)
                {
                    mOpenScoReceiver = new BroadcastReceiver()
                    {
                        @Override
                        public void onReceive(Context context, Intent intent)
                        {
                            // A connected update unregisters this receiver and tells the listener.
                            // Any other state waits 20 ms on the first retry and 250 ms on later
                            // ones before calling startBluetoothSco again. Once mConnectIndex
                            // reaches SCO_CONNECT_TIME, it reports "open sco failed!" and
                            // unregisters.
                            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                            boolean bluetoothScoOn = mAudioManager.isBluetoothScoOn();
                            YXLog.i(TAG,"Audio SCO state: " + state + "  bluetoothScoOn:" +bluetoothScoOn, true);
                            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state)
                            {
                                YXLog.i(TAG,"成功开启蓝牙采集音频", true);
                                //去除广播
                                mContext.unregisterReceiver(this);
                                if (mListener != null)
                                {
                                    mListener.onPlayDiDi();
                                }
                            }
                            else
                            {
                                try
                                {
                                    if (mConnectIndex == 0)
                                    {
                                        Thread.sleep(20);
                                    }
                                    else
                                    {
                                        Thread.sleep(250);
                                    }
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }

                                if (mConnectIndex < SCO_CONNECT_TIME)
                                {
                                    //重试开启SCO
                                    mAudioManager.startBluetoothSco();
                                }
                                else
                                {
                                    if (mListener != null)
                                    {
                                        mListener.onError("open sco failed!");
                                    }

                                    mContext.unregisterReceiver(this);
                                }

                                mConnectIndex++;
                            }
                        }
                    };

                }

                // Registered again on each reopen path; the retry logic above depends on update
                // broadcasts arriving through this registration.
                mContext.registerReceiver(mOpenScoReceiver, new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED));
            }
            }
        });
    }

    /**
     * Counts non-connected SCO updates since the last reopen in openBTSco.
     */
    private int mConnectIndex = 0;
    /**
     * Runs each openBTSco body off the caller's thread; the pool creates threads as needed and
     * reuses idle ones.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    /**
     * Stops any scan and releases the A2DP profile proxy; the adapter's on/off state is not
     * changed.
     */
    private void disableAdapter()
    {
        if (mBluetoothAdapter == null)
        {
            return;
        }

        if (mBluetoothAdapter.isDiscovering())
        {
            mBluetoothAdapter.cancelDiscovery();
        }

        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp); //关闭A2DP配置文件代理
        if (mBluetoothA2dp != null)
        {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
        }
    }

    /**
     * 注销蓝牙广播
     */
    private void unregisterReceiver()
    {
        if (mBroadcastReceiver != null)
        {
            // Unregisters only the scan/bond/connection receiver; the SCO receiver unregisters
            // itself inside its own callback.
            mContext.unregisterReceiver(mBroadcastReceiver);
        }
    }

    /**
     * 销毁蓝牙相关资源
     */
    public void destroyBT()
    {
        // The order matters: disconnectBT needs the A2DP proxy, so it has to run before
        // disableAdapter closes that proxy. Receiver and timer teardown follow, and the singleton
        // is then cleared.
        disconnectBT();
        disableAdapter();
        unregisterReceiver();   //取消注册蓝牙状态监听广播 蓝牙必备

        if (mBlueTimer != null)
        {
            mBlueTimer.cancel();
        }

        mBluetoothManagerUtils = null;
    }

    public void closeBTSco()
    {
        //关闭 routing audio output to bluetooth headset
        if (mAudioManager != null)
        {
            // Used to end Bluetooth audio routing; see the note below for why the link is stopped
            // only conditionally.
            YXLog.i(TAG,"关闭SCO", true);
            // Routing is turned off first; the SCO link is stopped only if it reported on before that.
            boolean scoOn = mAudioManager.isBluetoothScoOn();
            mAudioManager.setBluetoothScoOn(false);
            if (scoOn)
            {
                //停止蓝牙SCO
                mAudioManager.stopBluetoothSco();
            }
        }
    }


    public void setOpenBTSco()
    {
        if (mAudioManager != null)
        {
            // Only sets routing to SCO; it does not start the SCO link, which openBTSco does.
            YXLog.i(TAG,"打开SCO", true);
            mAudioManager.setBluetoothScoOn(true);
        }
    }

    /**
     * 假如你已经获得了RSSI值，你可以用以下公式计算出它们之间的距离，单位是米：
     * distance=10 ^ ((abs(RSSI) - A) / (10 * n))
     *
     * 其中：
     *
     * RSSI : 当前测得的信号强度值；
     * A ：发射端和接收端相隔1米时的信号强度；
     * n ：环境衰减因子；
     * 不同的环境，A和n的值也不同，需要校正。
     *
     * @param rssi
     * @return
     */
    public double getDist(int rssi)
    {
        // Uses the documented formula with A = 59 and n = 2. Example: rssi -79 gives 10^((79 - 59)
        // / 20) = 10^1 = 10 m, and rssi -59 gives 1 m.
        double dist = Math.pow(10, (Math.abs(rssi) - 59) / (10 * 2.0));
        return dist;
    }

    private boolean isMyNeedBTAudio(BluetoothDevice bluetoothDevice)
    {
        // A device matches only if its class is wearable headset or headphones, its name equals
        // DEVICE_NAME, and mNeedBindMac is empty or equal to its address. Example: a "YHD-AUDIO"
        // headset with a different address fails once a MAC is set.
        if (bluetoothDevice == null)
        {
            return false; //扫码到的设备为null
        }

        //让它拿那一部分的类型代码，比如 a.getName() , a.getAddress(),a.getType(),a.getBluetoothClass(). 等等 .getDeviceClass()
        BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
        if (bluetoothClass != null)
        {
            int deviceClass = bluetoothClass.getDeviceClass();
            if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                    || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
            {
                if (DEVICE_NAME.equals(bluetoothDevice.getName()))
                {
                    if (TextUtils.isEmpty(mNeedBindMac)
                            || mNeedBindMac.equals(bluetoothDevice.getAddress()))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean getIsBTConnect()
    {
        // Reports true only while an RFCOMM session is up, not merely an A2DP link.
        return mIsBTConnect;
    }

    /**
     * 广播发送BT连接状态
     * @param isConnect
     */
    private void sendBTConnectEvent(boolean isConnect)
    {
        // Tells EventBus subscribers about connection changes; callers post only on real
        // transitions, guarded by mIsBTConnect.
        YXLog.i(TAG,"sendBTConnectEvent " + isConnect, true);
        BTConnectEvent btConnectEvent = new BTConnectEvent();
        btConnectEvent.setConnected(isConnect);
        EventBus.getDefault().post(btConnectEvent);
    }

    public void printVolume(){
        // Uses App's context rather than mContext, and only logs the maximum and current ring and
        // music volumes.
        AudioManager audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolumeRing = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        int streamVolumeRing = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int streamMaxVolumeMusic = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int streamVolumeMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        YXLog.i(TAG,"音量值 铃声最大值=" + streamMaxVolumeRing + " 当前铃声=" + streamVolumeRing, true);
        YXLog.i(TAG,"音量值 多媒体最大值=" + streamMaxVolumeMusic + " 当前多媒体=" + streamVolumeMusic, true);
    }

    public void setIBtConnListener(IBluetoothConnectListener listener)
    {
        // Replaces the listener without starting any scan or connection, unlike openAndConnectBT.
        mListener = listener;
    }
}

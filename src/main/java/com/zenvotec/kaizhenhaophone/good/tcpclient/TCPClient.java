/*
 * Keeps one process-wide TCP connection. The SocketChannel connects in blocking mode, is then
 * switched to non-blocking, and is registered for reads on a Selector. Both start and reConnect go
 * through initialize and set isInitialized only when it returns normally, so isConnect reports
 * false until a connect has succeeded. Writers call sendMsg, and readers obtain the selector
 * through getSelector and select on it. repareRead swaps in a fresh selector for the same channel,
 * and closeTCPSocket releases both the channel and the selector.
 */
package com.zenvotec.kaizhenhaophone.good.tcpclient;

import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class TCPClient {
    private static final String TAG = TCPClient.class.getSimpleName();
    /**
     * Created lazily on first use; getInstance is synchronized, so concurrent first calls still
     * share one instance.
     */
    private static TCPClient s_Tcp = null;
    SocketChannel socketChannel;
    private Selector selector;
    private String hostIp;
    private int hostPort;
    /**
     * Becomes true only after initialize returns without throwing, and is cleared on every failure
     * or close; isConnect checks it before it touches socketChannel.
     */
    public boolean isInitialized = false;
    /**
     * Makes a run of consecutive failed starts call pingBaidu only once; a successful start clears
     * it, so the next failure pings again.
     */
    private boolean mHavePingBaidu = false;

    public static synchronized TCPClient getInstance() {
        if (s_Tcp == null)
            s_Tcp = new TCPClient();
        return s_Tcp;
    }

    public void start(String hostIp, int hostPort) {
        YXLog.i(TAG, "开启TCP连接  hostIp = " + hostIp + "  hostPort = " + hostPort, true);
        // Host and port are kept in fields because initialize and later reConnect read them from
        // there.
        this.hostIp = hostIp;
        this.hostPort = hostPort;
        try {
            initialize();
            isInitialized = true;
            mHavePingBaidu = false;
            YXLog.i(TAG, "开启TCP连接成功", true);
        } catch (Exception e) {
            isInitialized = false;
            e.printStackTrace();
            YXLog.i(TAG, "开启TCP连接异常  " + e.toString(), true);
            if (!mHavePingBaidu) {
                mHavePingBaidu = true;
                pingBaidu();
            }
        }
    }

    /**
     * Opens and immediately closes a stream to a fixed HTTPS URL; the result appears only in the
     * log, and start ignores it.
     */
    private void pingBaidu() {
        try {
            URL url = new URL("https://www.baidu.com");
            InputStream stream = url.openStream();
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            YXLog.i(TAG, "pingBaidu " + e.toString(), true);
        }
    }

    private void initialize() throws IOException {

        boolean ok = false;
        try {
            SocketAddress socketAddress = new InetSocketAddress(this.hostIp, this.hostPort);
            // This open(address) form connects while the channel is still blocking, so the call
            // waits until the connection is made or throws.
            socketChannel = SocketChannel.open(socketAddress);
            if (socketChannel != null) {
                // Passing false leaves Nagle's algorithm on, so small messages can be coalesced
                // before they are sent.
                socketChannel.socket().setTcpNoDelay(false);
                socketChannel.socket().setKeepAlive(true);

                // 设置通道为非阻塞
                socketChannel.configureBlocking(false);
                selector = Selector.open();
                if (selector != null) {
                    try {
                        // A ClosedChannelException is only printed here, and ok still becomes
                        // true, so the caller sees success.
                        socketChannel.register(selector, SelectionKey.OP_READ);
                    } catch (ClosedChannelException e) {
                        e.printStackTrace();
                    }
                    ok = true;
                }
            }
        } finally {
            // On failure, release the selector and channel
            if (!ok && selector != null) {
                selector.close();
            }
            if (!ok && socketChannel != null) {
                socketChannel.close();
            }
        }
    }

    // Selects once on the key's selector; throws if nothing was selected
    static void blockUntil(SelectionKey key, long timeoutMillis)
            throws IOException {
        int selected = 0;
        // A negative timeout performs no select, so selected stays 0 and the method always throws;
        // a timeout of 0 polls without waiting.
        if (timeoutMillis > 0) {
            selected = key.selector().select(timeoutMillis);
        } else if (timeoutMillis == 0) {
            selected = key.selector().selectNow();
        }
        if (selected == 0) {
            throw new SocketTimeoutException();
        }
    }

    public boolean sendMsg(String msg) throws IOException {
        if (msg == null) {
            return false;
        }
        // The channel is non-blocking, so one write may accept only part of the buffer; the loop
        // below repeats until every byte has been taken.
        byte[] messages = msg.getBytes("utf-8");
        ByteBuffer writeBuffer = ByteBuffer.wrap(messages);
        // A null channel means initialize never ran and causes an IOException, whereas a channel
        // that exists but is not connected returns false.
        if (socketChannel != null) {
            if (!isConnect()) {
                YXLog.d(TAG, "TCP没有连接", true);
                return false;
            }
            while (writeBuffer.hasRemaining()) {
                socketChannel.write(writeBuffer);
            }
            return true;
        } else
            throw new IOException();
    }

    /**
     * Unlike the String overload, this issues a single write and does not check how many bytes it
     * accepted.
     */
    public void sendMsg(byte[] msg) throws IOException {
        ByteBuffer writeBuffer = ByteBuffer.wrap(msg);
        if (socketChannel != null) {
            if (!isConnect()) {
                YXLog.d(TAG, "TCP没有连接", true);
                return;
            }
            socketChannel.write(writeBuffer);
        } else
            throw new IOException();
    }

    public synchronized Selector getSelector() {
        return selector;
    }

    /**
     * isInitialized is tested first so that socketChannel is never dereferenced before initialize
     * has succeeded.
     */
    public boolean isConnect() {
        if (isInitialized)
            return socketChannel.isConnected();
        else
            return false;
    }

    /**
     * Reuses the host and port stored by start and returns the resulting isInitialized; both
     * exception branches leave it false.
     */
    public boolean reConnect() {
        closeTCPSocket();
        YXLog.i(TAG, "重新连接...", true);
        isInitialized = false;
        try {
            initialize();
            isInitialized = true;
        } catch (IOException e) {
            isInitialized = false;
            e.printStackTrace();
        } catch (Exception e) {
            isInitialized = false;
            e.printStackTrace();
        }
        return isInitialized;
    }

    public void closeTCPSocket() {
        YXLog.i(TAG, "关闭TCP连接...", true);
        // The flag is cleared before closing, so isConnect reports false even if a close throws.
        isInitialized = false;
        try {
            if (socketChannel != null) {
                socketChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            if (selector != null) {
                selector.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the old selector deregisters the channel from it, which lets the channel be
     * registered with the new one. The method is synchronized like getSelector, so getSelector
     * cannot return a value between the close and the reassignment.
     */
    public synchronized void repareRead() {
        if (socketChannel != null) {
            try {
                if (selector != null) {
                    selector.close();
                }
                selector = Selector.open();
                socketChannel.register(selector, SelectionKey.OP_READ);
            } catch (ClosedChannelException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}

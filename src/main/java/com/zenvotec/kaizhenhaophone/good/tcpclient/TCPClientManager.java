/*
 * Runs three background threads over the TCPClient singleton. A control loop connects and sends
 * the login request, a heartbeat thread sends keep-alive messages, and a reader splits
 * CRLF-delimited JSON from the socket and passes each object to ProtocolManager. The control
 * thread starts the other two, and stopTcpClient stops all three by clearing each thread's
 * volatile flag and interrupting its sleep. The login flag ties them together: the control loop
 * keeps sending login while it is false, heartbeats go out only while it is true, and loss of the
 * connection or a reconnect resets it. failCount sets the control loop's back-off through
 * getGapTime.
 */
package com.zenvotec.kaizhenhaophone.good.tcpclient;

import android.text.TextUtils;

import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.good.protocol.ProtocolManager;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.YXLog;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class TCPClientManager {
	private static final String TAG = TCPClientManager.class.getSimpleName();

	private static TCPClientManager manager = null;
	private Thread tcpClientThread = null;
	/**
	 * Volatile so that a stop issued from another thread is seen by the loop at its next check.
	 */
	private volatile boolean tcpClientWorking = false;
	
	private Thread heartThread = null;
	private volatile boolean heartWorking = false;
	
	private Thread tcpReadThread = null;
	private volatile boolean tcpReadWorking = false;
	/**
	 * Holds bytes received after the last complete line, so a message split across reads is joined
	 * before it is parsed.
	 */
	private final ByteArrayOutputStream pendingBytes = new ByteArrayOutputStream();
	
	/**
	 * Written through setLogin from several threads and read by the heartbeat and control loops;
	 * no method in this class sets it to true.
	 */
	public volatile boolean login = false;
	public String session_id = null;
	public long vid = 0;

	private int failCount = 0;
	/**
	 * Number of consecutive failed rounds before getGapTime starts lengthening the sleep.
	 */
	private int mFailCountThreshold = 12;
	private long mLastKeepLiveTime;

	public static TCPClientManager getInstance() {
		if (manager == null) {
			manager = new TCPClientManager();
		}
		return manager;
	}

	/**
	 * 开启TCP登录和读线程,此方法和stopTcpClient需要配对调用
	 */
	public void startTcpClient() {
		YXLog.i(TAG, "开启TCP连接", true);
		tcpClientWorking = true;
		// Because the flag is set before this check, a call made while the thread is still alive
		// re-enables it instead of starting a second thread.
		if (tcpClientThread != null && tcpClientThread.isAlive()) {
			YXLog.i(TAG, "tcp thread is start and alive!", true);
			return;
		}
		
		tcpClientThread = new Thread(new Runnable() {

			@Override
			public void run() {
				startHeartThread();
				startReadThread();
				while (tcpClientWorking) {
					// Each round does exactly one thing: connect, try to log in, or, once
					// connected and logged in, reset the failure count. A failed connect and each
					// login attempt both count as failures, so the interval keeps growing until
					// login is confirmed.
					if (!TCPClient.getInstance().isConnect()) {//先检查TCP
						YXLog.i(TAG, "TCP未连接，开始连接", true);
						TCPClient.getInstance().start(Config.getTcpServerIp(), Config.getTcpPort());
						setLogin(false);
						appendFialCount();
					} else if (!login) {//TCP已经连接,开始登陆
						String userInfoString = AppSpUtil.getUserInfo();
						if (!TextUtils.isEmpty(userInfoString)){
							UserInfo userInfo = GsonUtils.strToJavaBean(userInfoString, UserInfo.class);
							if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhone())){
								String session = AppSpUtil.getSession();
								// The request is built by concatenation: the phone value is
								// written without quotes, uid and session in quotes, and CRLF ends
								// the line as the framing.
								String msg = "{\"pt\":\"login_phone_req\",\"phone\":" + userInfo.getPhone() + ",\"uid\":" + "\"" + AppSpUtil.getUid() + "\"" + ",\"session\":" +"\""+  session + "\"}" + "\r\n";
								// Keep the session token out of the log
								String logMsg = TextUtils.isEmpty(session) ? msg : msg.replace(session, "***");
								YXLog.i(TAG, "TCP还未登陆，开始登陆:" + logMsg.replace("\r\n", ""), true);
								try {
									TCPClient.getInstance().sendMsg(msg);
								} catch (Exception e) {
									e.printStackTrace();
									YXLog.w(TAG, "TCP登陆异常  " + e.toString(), true);
									// Closing makes isConnect false, so the next round reconnects
									// instead of retrying the login.
									TCPClient.getInstance().closeTCPSocket();
								}
							}
						}
						// This is counted even when no stored user info exists, so without a user
						// the interval keeps growing up to its cap.
						appendFialCount();
					} else {
						cleanFailCount();
					}
					try {
						Thread.sleep(getGapTime());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				YXLog.i(TAG, "TCP登录线程任务结束", true);
			}
		});
		tcpClientThread.start();
	}
	
	/**
	 * 停止TCP登录和读线程,此方法和startTcpClient需要配对调用
	 */
	public void stopTcpClient() {
		YXLog.i(TAG, "停止TCP连接", true);
		stopHeartThread();
		stopReadThread();
		// Clearing the flag and interrupting makes the sleep throw; the loop then sees the flag is
		// false and exits.
		if (tcpClientWorking && tcpClientThread != null && tcpClientThread.isAlive()) {
			tcpClientWorking = false;
			tcpClientThread.interrupt();
		}
		tcpClientThread = null;
		tcpClientWorking = false;
	}

	/**
	 * 启动心跳发送线程
	 */
	private void startHeartThread() {
		YXLog.i(TAG, "开启心跳发送线程", true);
		heartWorking = true;
		if (heartThread != null && heartThread.isAlive()) {
			YXLog.i(TAG, "heart thread is start and alive!", true);
			return;
		}
		
		heartThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (heartWorking) {
					try {
						if (TCPClient.getInstance().isConnect() && login) {
							String msg = "{\"pt\":\"keep_live_phone_req\"}" + "\r\n";
							TCPClient.getInstance().sendMsg(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						YXLog.w(TAG, "发送心跳异常  " + e.toString(), true);
						// A failed send triggers a full reconnect from this thread, which also
						// clears login.
						reConnect();
					}
					try {
						Thread.sleep(60000L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		heartThread.start();
	}
	
	/**
	 * login is cleared first, so heartbeats stop and the control loop logs in again once the new
	 * connection is up.
	 */
	public void reConnect() {
		setLogin(false);
		TCPClient.getInstance().reConnect();
	}

	public void setLogin(boolean value) {
		this.login = value;
	}
	
	public boolean getLogin() {
		return this.login;
	}
	
	/**
	 * 停止心跳发送线程
	 */
	private void stopHeartThread() {
		YXLog.i(TAG, "关闭心跳发送线程", true);
		if (heartWorking && heartThread != null && heartThread.isAlive()) {
			heartWorking = false;
			heartThread.interrupt();
		}
		heartThread = null;
		heartWorking = false;
	}
	
	/**
	 * 启动TCP数据读线程
	 */
	private void startReadThread() {
		YXLog.i(TAG, "开启读取TCP数据线程", true);
		tcpReadWorking = true;
		if (tcpReadThread != null && tcpReadThread.isAlive()) {
			YXLog.i(TAG, "tcp read thread is start and alive!", true);
			return;
		}
		tcpReadThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(tcpReadWorking) {
					// readSocket blocks inside select, so the 5-second sleep only separates one
					// selector session from the next.
					if (TCPClient.getInstance().isConnect()) {
						readSocket();
					}
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		tcpReadThread.start();
	}
	
	/**
	 * 停止TCP数据读线程
	 */
	private void stopReadThread() {
		YXLog.i(TAG, "关闭读取TCP数据线程", true);
		if(tcpReadWorking && tcpReadThread != null && tcpReadThread.isAlive()) {
			tcpReadWorking = false;
			tcpReadThread.interrupt();
		}
		tcpReadThread = null;
		tcpReadWorking = false;
	}

	/**
	 * 读取SocketChannel返回的数据
	 */
	public void readSocket() {
		SocketChannel socketChannel;
		// Reads whichever selector is current; if repareRead or closeTCPSocket closes it, select
		// throws and the outer catch ends this call.
		Selector selector = TCPClient.getInstance().getSelector();
		if (selector == null){
			return;
		}
		try {
			// select() blocks until a key is ready; this loop ends only when select returns 0 or
			// throws.
			while (selector.select() > 0) {
				Set<SelectionKey> selectedKeys = selector.selectedKeys();
				Iterator<SelectionKey> keyIterator = selectedKeys
						.iterator();
				while (keyIterator.hasNext()) {
					SelectionKey myKey = keyIterator.next();
					ByteBuffer readBuffer;
					if (myKey.isReadable()) {//若选择键的IO事件是“可读”事件,读取数据
						socketChannel = (SocketChannel) myKey.channel();
						readBuffer = ByteBuffer
								.allocate(2048);
						try {
							int bytesRead = socketChannel.read(readBuffer);
							if (bytesRead > 0) {
								byte[] buffer = readBuffer.array();
								pendingBytes.write(buffer, 0, bytesRead);
								byte[] bytes = pendingBytes.toByteArray();
								int end = lastLineEnd(bytes);
								// Example: pending data {"a":1}\r\n{"b" plus a new read of :2}
								// gives a last line end of 9 and a tail {"b":2} that parses, so
								// end becomes the full length and both objects are dispatched. A
								// tail of just {"b" would not parse and would stay pending.
								if (end < bytes.length && isCompleteJson(new String(bytes, end, bytes.length - end))) {
									end = bytes.length;
								}
								pendingBytes.reset();
								pendingBytes.write(bytes, end, bytes.length - end);
								String msg = new String(bytes, 0, end);
								String[] split = msg
										.split("\r\n");
								for (String content : split) {
									if (content.isEmpty()) {
										continue;
									}
									try {
										YXLog.i(TAG, "tcp<-" + content, true);
										JSONObject response = new JSONObject(
												content);
										ProtocolManager.getInstance().parseTCPProtocol(
												response);
									} catch (Exception e) {
										e.printStackTrace();
										YXLog.w(TAG, e.toString(), true);
									}
								}
							} else if (bytesRead < 0) {
								pendingBytes.reset();
								setLogin(false);
								myKey.cancel();
								TCPClient.getInstance().closeTCPSocket();
								return;
							}
							readBuffer.flip();
							readBuffer.clear();
						} catch (Exception e) {
							e.printStackTrace();
							YXLog.w(TAG, e.toString(), true);
						}
						try {
							// The key must leave the selected set, otherwise the next select does
							// not count it as newly ready.
							selector.selectedKeys().remove(myKey);
							myKey.interestOps(SelectionKey.OP_READ);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			YXLog.w(TAG, e.toString(), true);
		}
	}

	private static int lastLineEnd(byte[] data) {
		// Scans backward from the second-to-last byte and returns the index just past the last
		// CRLF, or 0 if there is none; for example, ab\r\ncd gives 4.
		for (int i = data.length - 2; i >= 0; i--) {
			if (data[i] == '\r' && data[i + 1] == '\n') {
				return i + 2;
			}
		}
		return 0;
	}

	/**
	 * Reports whether the text parses as a JSONObject; readSocket uses this to release an
	 * unterminated tail that already forms a whole object.
	 */
	private static boolean isCompleteJson(String text) {
		try {
			new JSONObject(text);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void appendFialCount() {
		// The guard keeps the counter from overflowing past Integer.MAX_VALUE.
		if (failCount < Integer.MAX_VALUE)
			failCount++;
		YXLog.i(TAG, "failCount = " + failCount, true);
	}

	private void cleanFailCount() {
		failCount = 0;
	}

	/**
	 * Example with a threshold of 12: failCount 12 gives 5000 ms, 13 gives 10000 and 20 gives
	 * 45000. The 600000 ms cap is first reached at failCount 131, where count is 119. The
	 * multiplication uses a long operand, so a large count cannot overflow.
	 */
	public long getGapTime() {
		if (failCount == 10) {
			mFailCountThreshold = 12;
		}
		int count = failCount - mFailCountThreshold;
		count = count < 0 ? 0 : count;
		long time = 5000L + count * 5000L;
		if (time > 600000L) {
			time = 600000L;
		}
		return time;
	}

	/**
	 * Stores the current wall-clock time in milliseconds, which getLastKeepLiveTime returns.
	 */
	public void setLastKeepLiveTime() {
		mLastKeepLiveTime = System.currentTimeMillis();
	}

	public long getLastKeepLiveTime() {
		return mLastKeepLiveTime;
	}
}

/*
 * Keeps a text-line TCP push connection open from a started service. onStartCommand reads the user
 * and device ids once and starts a single thread that, every ten seconds, calls startPushServer
 * unless the server has already acknowledged or the network is down. startPushServer connects to
 * port 4001 through a MINA connector whose MinaClientHandler sends a login line, sets
 * PUSH_SERVER_CONNECT and calls showNotification; onDestroy ends the loop and closes the session.
 */
package com.velnera.express.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.velnera.express.activity.send.CallCourierListActivity;
import com.velnera.express.receiver.NetworkReceiver;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import unnamed.AccountHelper;
import unnamed.DebugLogger;

public class BackGroudService extends Service {

	private static final String TAG = "BackGroudService";

	/**
	 * True only after the server answers with status 0; it is cleared at start and on socket
	 * errors, and while it is true the loop only sleeps.
	 */
	public static boolean PUSH_SERVER_CONNECT = false;

	public static IoSession session;

	/**
	 * Refilled from AppContext by the loop whenever it is empty.
	 */
	String MSG_HOST_IP = AppContext.MSG_HOST_IP;
	String memberId;// 用户id
	String device_id;// 设备id

	// 新的类的形式的连接
	IoConnector connector;

	private Thread th;

	// 服务是否在运行
	volatile boolean running = true;

	private NotificationManager manager;// 通知栏
	/**
	 * Used as notification id, request code and shown number, then incremented, so each notice
	 * gets its own entry.
	 */
	private int notificationCount = 0; // 不断增加的通知id

	public BackGroudService() {
	}

	private void startConnectSocket() {
		th = new Thread() {

			@Override
			public void run() {
				Log.i("ZCL", "running = " + running);

				while (running) {
					try {
						// Skip the attempt when already acknowledged or offline; the flag from
						// NetworkReceiver stays false until a broadcast arrives.
						if (PUSH_SERVER_CONNECT || NetworkReceiver.noConnectivity) {
							sleep(10 * 1000);
							continue;
						}

						if (TextUtils.isEmpty(MSG_HOST_IP)) {
							MSG_HOST_IP = AppContext.MSG_HOST_IP;
						}

						// 链接socket。在独立线程中进行Socket连接
						if (AccountHelper.isNetworkConnected(BackGroudService.this)) {
							// Runs on this thread and waits for the connect (five-second timeout),
							// so attempts never overlap.
							startPushServer();
							DebugLogger.log("ZCL", "=================startPushServer()");
						}

						// 每10秒尝试连接一次Socket
						sleep(10000);
					} catch (Exception e) {
						// Failures are logged and the loop continues while running is true.
						e.printStackTrace();
						Log.e("ZCL", "Thread err = " + e.getMessage());
					}
				}

			}

		};

		th.start();

	}

	/**
	 * 开启service连接消息推送
	 */
	final void startPushServer() {
		DebugLogger.log("ZCL", "MSG_HOST_IP = " + MSG_HOST_IP);

		// Create TCP/IP connector
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(5000);

		// Add text line codec
		connector.getFilterChain().addLast(
				"codec",
				new ProtocolCodecFilter(new TextLineCodecFactory(Charset
						.forName("UTF-8"))));

		// After this idle time in both directions the handler sends a heartbeat.
		connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE,
				NoticeMsg.CLIENT_HEART_TIME);

		// The handler writes this status-2 line once the session opens, so memberId and device_id
		// must be set first.
		connector.setHandler(new MinaClientHandler(
				BackGroudService.this,
				"{\"channelNo\":\"02\",\"memberId\":\"" + memberId
						+ "\",\"version\":\"" + AppContext.curVersion
						+ "\",\"computerName\":\"" + device_id
						+ "\",\"status\":2}"));

		ConnectFuture cf;
		try {
			cf = connector.connect(new InetSocketAddress(MSG_HOST_IP, 4001));
			cf.awaitUninterruptibly();
			// If the connect failed, getSession throws and the catch disposes this connector.
			session = cf.getSession();
			DebugLogger.log("ZCL", "session连接成功,id:" + session.getId());
		} catch (Exception e) {
			connector.dispose();
			DebugLogger.log("ZCL", "exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop stops after its current sleep.
		running = false;
		if (session != null) {
			session.closeNow();
		}
	}

	/**
	 * 服务启动初始化时候用到 intent: 意图，启动该Service的Intent flags: 补充数据， 启动方式 startId: 一个启动ID
	 * 
	 * 每启动一次都会调用一次该方法
	 * 
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (th != null) {
			// 连接线程已在运行：不再另起一个
			return super.onStartCommand(intent, flags, startId);
		}

		// Reset because the static flag may survive an earlier service instance.
		PUSH_SERVER_CONNECT = false;

		memberId = AccountHelper.getUserId(this);// 用户id
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);// 获取通知管理器

		// 获取手机设备id
		device_id = ((TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();

		DebugLogger.log("ZCL", "服务开启  memberId = " + memberId + "  device_id = "
				+ device_id);

		startConnectSocket();

		return super.onStartCommand(intent, flags, startId);
	}

	public void showNotification(String title, String content, int type) {
		Bitmap btm = BitmapFactory.decodeResource(getResources(),
				2130837678);
		// Using the count as request code keeps each PendingIntent distinct.
		PendingIntent pi = PendingIntent.getActivity(this, notificationCount, new Intent(this,
				CallCourierListActivity.class), PendingIntent.FLAG_IMMUTABLE);

		switch (type) {
		case 110:
			Log.i("@@@", "APPOINTMENT_SUCCESS");
			break;
		case 114:
			Log.i("@@@", "NEW_PRICE");
			// Type 114 also asks listeners to refresh the courier list.
			sendBroadcast(new Intent("call.courier.list.update"));
			break;
		default:
			break;
		}

		Notification n = new NotificationCompat.Builder(this).setLargeIcon(btm)
				.setTicker("好递").setContentTitle(title).setContentText(content)
				.setContentInfo("好递").setNumber(notificationCount)
				.setAutoCancel(true).setSmallIcon(2130837587)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(pi)
				.build();
		manager.notify(notificationCount, n);
		notificationCount++;
		btm.recycle();
	}
}

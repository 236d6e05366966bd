/*
 * Drives the push socket for BackGroudService: on open it sends the login line, parses each
 * incoming line as a JSON NoticeMsg and acts on its status, sends heartbeats when idle, and clears
 * the connected flag on errors.
 */
package com.velnera.express.service;

import android.util.Log;

import com.google.gson.Gson;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

import unnamed.DebugLogger;
import unnamed.ToastHelper;

class MinaClientHandler extends IoHandlerAdapter {

	public IoSession ioSession = null;
	private String message = null;
	private NoticeMsg noticeMsg = null;
	final BackGroudService service;

	public MinaClientHandler(BackGroudService service, String message) {
		this.service = service;
		this.message = message;
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		BackGroudService.PUSH_SERVER_CONNECT = false;

		// 异常掉：记下原因并关闭会话，由服务重新连接
		Log.e("ZCL", "exceptionCaught", cause);
		session.closeNow();
	}

	@Override
	public void messageReceived(IoSession session, Object message) {

		String oData = message.toString();
		// Keeps text up to the last closing brace, e.g. '{"status":0}xy' becomes '{"status":0}';
		// without a brace it becomes empty, Gson returns null and the method exits.
		oData = oData.substring(0, oData.lastIndexOf("}") + 1);

		DebugLogger.log("ZCL", "message from server:" + oData);

		noticeMsg = new Gson().fromJson(oData, NoticeMsg.class);
		if (noticeMsg == null) {
			return;
		}

		// Status 1: acknowledge with status 3 and the notice id, then notify; 0: set the flag that
		// stops retries; 20: show a toast.
		switch (noticeMsg.getStatus()) {
		case 1:
			session.write("{\"channelNo\":\"02\",\"memberId\":\""
					+ service.memberId + "\",\"version\":\""
					+ AppContext.curVersion + "\",\"computerName\":\""
					+ service.device_id + "\",\"status\":3,\"id\":"
					+ noticeMsg.getId() + "}");

			// 创建通知
			service.showNotification(noticeMsg.getTitle(),
					noticeMsg.getContent(), Integer.parseInt(noticeMsg.getType()));
			break;
		case 0:
			BackGroudService.PUSH_SERVER_CONNECT = true;
			break;
		case 20:
			ToastHelper.show(service, "socket断开连接");
			break;
		default:
			break;
		}

	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		// 发送消息
		Log.e("ZCL", "发送消息：" + message);
	}

	@Override
	public void sessionClosed(IoSession session) {
		// Disposes the service's current connector along with the closed session.
		service.connector.dispose();

		// socket被关闭了
		Log.e("ZCL", "sessionClosed");
	}

	@Override
	public void sessionCreated(IoSession session) {
		session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE,
				NoticeMsg.CLIENT_HEART_TIME);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		if (status == IdleStatus.BOTH_IDLE) {
			// Heartbeat line with status 4, sent whenever the session has been idle both ways for
			// CLIENT_HEART_TIME.
			session.write("{\"channelNo\":\"02\",\"memberId\":\""
					+ service.memberId + "\",\"version\":\""
					+ AppContext.curVersion + "\",\"computerName\":\""
					+ service.device_id + "\",\"status\":4}");
			DebugLogger.log("ZCL", "发送心跳 " + service.memberId);
		}
	}

	@Override
	public void sessionOpened(IoSession session) {
		// Sends the status-2 line built by BackGroudService as soon as the connection opens.
		session.write(message);// 发送给服务端的消息
		ioSession = session;
	}
}

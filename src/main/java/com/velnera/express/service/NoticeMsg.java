/*
 * Holds one message from the message server. Its five fields are exposed only through getters, and
 * the heart-time constant is a plain count of seconds.
 */
package com.velnera.express.service;

/**
 * 消息服务器发来的一行（JSON）：status 0 登录成功，1 通知（id、标题、内容、类型），20 断开。
 */
public class NoticeMsg {

	/** 连接空闲多少秒后发送心跳 */
	public static final int CLIENT_HEART_TIME = 60;

	private int status;
	private int id;
	private String title;
	private String content;
	private String type;

	public int getStatus() {
		return status;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}
}

/*
 * Application subclass that runs once per process. onCreate records the version name, starts the
 * location cache and push work, and starts the message service only if an account is logged in. It
 * also holds the static server addresses that other code reads, and lazily opens one SQLite
 * database that callers share through getDatabase.
 */
package com.velnera.express.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.android.pushservice.PushManager;

import unnamed.AccountHelper;
import unnamed.DeviceIdHelper;
import unnamed.LocationCache;
import unnamed.PushHelper;

/**
 * 应用程序入口，保存全局设置。
 */
public class AppContext extends Application {

	/** 接口服务器地址，ContactApi 所写地址的替换目标，默认经 HTTPS；启动脚本与测试把它指向本机。 */
	public static String API_HOST = "https://publicapi.express-app.example/publicapi/";

	/** 消息服务器地址（端口 4001），启动脚本与测试把它指向本机 */
	public static String MSG_HOST_IP = "msg.express-app.example";

	/** 本应用的版本名，登录消息服务器时上报 */
	public static String curVersion;

	/**
	 * Opened on the first getDatabase call and then reused for the life of the process.
	 */
	private SQLiteDatabase database;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set here, so it stays null until onCreate has run.
		curVersion = DeviceIdHelper.getVersionName(this);
		LocationCache.start(this);
		// 推送开关默认为开：每次启动都开始推送
		PushManager.startWork(this, 0, PushHelper.getMetaValue(this, "api_key"));
		// 已登录时启动消息服务
		if (AccountHelper.isLoggedIn(this)) {
			startService(new Intent(this, BackGroudService.class));
		}
	}

	/** 联系人、标签与分组共用的本地数据库 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		// The cast requires this class to be the app's Application; otherwise it throws
		// ClassCastException.
		AppContext app = (AppContext) context.getApplicationContext();
		// The static synchronized method locks on the class, so two threads cannot both find it
		// null and open it twice.
		if (app.database == null) {
			app.database = app.openOrCreateDatabase("velnera_express.db", MODE_PRIVATE, null);
		}
		return app.database;
	}
}

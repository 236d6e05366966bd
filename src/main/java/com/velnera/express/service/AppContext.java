package com.velnera.express.service;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 应用程序入口，保存全局设置。
 */
public class AppContext extends Application {

	/** 接口服务器地址，ContactApi 所写地址的替换目标；启动脚本与测试把它指向本机。 */
	public static String API_HOST = "http://publicapi.express-app.example/publicapi/";

	private SQLiteDatabase database;

	/** 联系人、标签与分组共用的本地数据库 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		AppContext app = (AppContext) context.getApplicationContext();
		if (app.database == null) {
			app.database = app.openOrCreateDatabase("velnera_express.db", MODE_PRIVATE, null);
		}
		return app.database;
	}
}

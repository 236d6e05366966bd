package com.velnera.express.service;

import android.app.Application;

/**
 * 应用程序入口，保存全局设置。
 */
public class AppContext extends Application {

	/** 接口服务器地址，ContactApi 所写地址的替换目标；启动脚本与测试把它指向本机。 */
	public static String API_HOST = "http://publicapi.express-app.example/publicapi/";
}

/*
 * Thin wrapper over AsyncHttpClient. Every request method passes its URL through url() before
 * sending, so URLs built with the default prefix go to whatever AppContext.API_HOST holds at call
 * time. a(int) sets the timeout, both b overloads send POST (with or without a Context), and
 * a(String, …) sends GET.
 */
package unnamed;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.velnera.express.service.AppContext;

/**
 * HTTP 客户端：android-async-http 的 AsyncHttpClient。ContactApi 所写的接口地址只是前缀，
 * 一律换成 AppContext.API_HOST（默认 HTTPS），登录、注册与改密不以明文传输。
 */
public class ApiHttpClient extends AsyncHttpClient {

	private static final String DEFAULT_HOST = "http://publicapi.express-app.example/publicapi/";

	private static String url(String url) {
		// Only the prefix is swapped. DEFAULT_HOST followed by a path p becomes API_HOST followed
		// by p, and a URL with any other start is sent unchanged.
		return url.startsWith(DEFAULT_HOST) ? AppContext.API_HOST + url.substring(DEFAULT_HOST.length()) : url;
	}

	/** 超时（毫秒） */
	public void a(int timeout) {
		setTimeout(timeout);
	}

	/** POST */
	public void b(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
		post(context, url(url), params, handler);
	}

	/** POST */
	public void b(String url, RequestParams params, ResponseHandlerInterface handler) {
		post(url(url), params, handler);
	}

	/** GET */
	public void a(String url, RequestParams params, ResponseHandlerInterface handler) {
		get(url(url), params, handler);
	}
}

/*
 * RequestParams subclass with short aliases for adding a string field or an input-stream file
 * part.
 */
package unnamed;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * 请求参数：android-async-http 的 RequestParams。
 */
public class ob extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	/** 文件部分 */
	public void a(String key, InputStream stream) {
		put(key, stream);
	}
}

package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 包裹日志接口所用的响应处理器。
 */
public abstract class nx extends AsyncHttpResponseHandler {
}

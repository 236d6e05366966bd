/*
 * JSONObject whose getString, getDouble, getLong and getInt never throw for a missing or mistyped
 * key, returning the opt defaults instead.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的一个 JSON 对象；缺少的字段读作 "" 或 0。
 */
public class JsonWrapper extends JSONObject {

	public JsonWrapper(String json) throws JSONException {
		super(json);
	}

	@Override
	public String getString(String name) {
		return optString(name);
	}

	@Override
	public double getDouble(String name) {
		// Explicit 0 because optDouble without a fallback returns NaN.
		return optDouble(name, 0);
	}

	@Override
	public long getLong(String name) {
		return optLong(name);
	}

	@Override
	public int getInt(String name) {
		return optInt(name);
	}
}

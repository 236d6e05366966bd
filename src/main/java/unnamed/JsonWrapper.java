package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回的一个 JSON 对象；缺少的字段读作 ""。
 */
public class JsonWrapper extends JSONObject {

	public JsonWrapper(String json) throws JSONException {
		super(json);
	}

	@Override
	public String getString(String name) {
		return optString(name);
	}
}

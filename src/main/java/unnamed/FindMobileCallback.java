/*
 * Callback for looking up a courier by mobile number. It warns when the response marks the courier
 * as already collected, and fills the add-courier form when a name is present.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.AddImperialCourierActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按手机号查到的快递员：填入服务器知道的姓名、快递公司、区县与网点。
 */
public class FindMobileCallback extends ApiResponseHandler {

	private final AddImperialCourierActivity host;

	public FindMobileCallback(AddImperialCourierActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		// The two checks are independent: an already collected courier is still shown, and a
		// response with neither key does nothing.
		if (json.optBoolean("collected")) {
			ToastHelper.show(context, "该快递员已在您的列表中");
		}
		if (json.has("expMemberName")) {
			AddImperialCourierActivity.showCourier(host, CourierListCallback.parse(json));
		}
	}
}

/*
 * Callback for saving a courier. When the base class reports success, it shows a saved toast,
 * gives the add-courier screen RESULT_OK and closes that screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 快递员已保存：回到列表。
 */
public class AddCourierCallback extends ApiResponseHandler {

	private final AddImperialCourierActivity host;

	public AddCourierCallback(AddImperialCourierActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) {
		ToastHelper.show(context, "保存成功");
		// setResult must come before finish for the code to reach the caller.
		host.setResult(Activity.RESULT_OK);
		host.finish();
	}
}

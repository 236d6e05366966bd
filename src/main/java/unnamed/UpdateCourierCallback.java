/*
 * Handles the update-courier response exactly as AddCourierCallback handles an add. It adds no
 * behaviour and only passes its arguments to the parent constructor.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 快递员已更新：回到列表。
 */
public class UpdateCourierCallback extends AddCourierCallback {

	public UpdateCourierCallback(AddImperialCourierActivity host, Context context, boolean showDialog) {
		super(host, context, showDialog);
	}
}

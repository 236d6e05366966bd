/*
 * Delete-courier response handler that passes its arguments unchanged to AddCourierCallback and
 * inherits all of its result handling.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.AddImperialCourierActivity;

/**
 * 快递员已删除：回到列表。
 */
public class DeleteCourierCallback extends AddCourierCallback {

	public DeleteCourierCallback(AddImperialCourierActivity host, Context context, boolean showDialog) {
		super(host, context, showDialog);
	}
}

/*
 * After the server accepts the profile, shows a 保存成功 toast and finishes the edit activity; the
 * response body is not read.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.EditPersonalDataActivity;

/**
 * 个人资料保存成功后关闭编辑页。
 */
public class UploadProfileCallback extends ApiResponseHandler {

	private final EditPersonalDataActivity host;

	public UploadProfileCallback(EditPersonalDataActivity host, Context context, boolean showDialog) {
		super(context, showDialog);
		this.host = host;
	}

	@Override
	protected void onResult(String data) {
		ToastHelper.show(context, "保存成功");
		host.finish();
	}
}

/*
 * Hands a registration step's raw response to NewRegisterActivity.onStepResult together with the
 * step number fixed at construction, so one handler class serves each step and the host tells them
 * apart by number.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.setting.NewRegisterActivity;

import org.json.JSONException;

/**
 * 注册与找回密码各步骤的结果，交回 NewRegisterActivity 进行下一步。
 */
public class RegisterStepCallback extends ApiResponseHandler {

	private final NewRegisterActivity host;
	private final int step;

	public RegisterStepCallback(NewRegisterActivity host, Context context, boolean showDialog, int step) {
		super(context, showDialog);
		this.host = host;
		this.step = step;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		NewRegisterActivity.onStepResult(host, step, data);
	}
}

/*
 * Differs from AvatarUploadCallback only by overriding resultCode to return 1; all other behaviour
 * is inherited unchanged.
 */
package unnamed;

import android.content.Context;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 联系人已更新：以结果码 1 关闭表单，详情页据此重新载入。
 */
public class MemberUpdateCallback extends AvatarUploadCallback {

	public MemberUpdateCallback(AddMemberContactsActivity host, Context context, boolean showDialog) {
		super(host, context, showDialog);
	}

	@Override
	protected int resultCode() {
		return 1;
	}
}

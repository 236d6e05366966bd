/*
 * Serializable login state: name, password, member id and a logged-in flag. It is kept as one
 * object under the userInfo key of PreferenceStore. getInstance reads that object back, or returns
 * a blank one when nothing is stored. Changes made through the setters persist only after save is
 * called.
 */
package unnamed;

import android.content.Context;

import java.io.Serializable;

/**
 * 登录用户，保存在 PreferenceStore 的 "userInfo" 下。
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String password;
	private String memberId;
	private boolean loggedIn;

	/** 已保存的用户，没有时为空的用户 */
	public static UserInfo getInstance(Context context) {
		UserInfo info = (UserInfo) PreferenceStore.getInstance(context).get("userInfo");
		// A blank UserInfo has null fields and loggedIn false, which is the state the tests expect
		// after a failed login.
		return info != null ? info : new UserInfo();
	}

	public void save(Context context) {
		PreferenceStore.getInstance(context).put("userInfo", this);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
}

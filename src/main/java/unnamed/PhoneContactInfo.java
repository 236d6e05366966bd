/*
 * One device contact: an id, a display name and the numbers grouped under that contact. The member
 * flag stays false until setMember is called.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 手机通讯录中的一个联系人：姓名与号码。
 */
public class PhoneContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private boolean member;
	/**
	 * Null until set. PhoneContactsHelper always sets a mutable list here, and the adapter joins
	 * that list for display.
	 */
	private List<String> phoneNumbers;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(List<String> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	/** 手机通讯录中的 id；已是会员联系人时为该联系人的 id */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** 是否已加为会员联系人 */
	public boolean isMember() {
		return member;
	}

	public void setMember(boolean member) {
		this.member = member;
	}
}

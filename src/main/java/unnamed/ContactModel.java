/*
 * Serializable contact record that ContactGroupAdapter reads for name and avatar; every member is
 * a plain accessor with no checks.
 */
package unnamed;

import java.io.Serializable;

/**
 * 会员的一个联系人：id、姓名、头像地址、创建者、默认号码；memberType 为 1 表示对方也是会员；
 * sortKey 为通讯录排序用的拼音。
 */
public class ContactModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String avatarUrl;
	private String createUserId;
	/**
	 * Stays 0 unless set.
	 */
	private int memberType;
	private String phone;
	/**
	 * Null until set; nothing here derives it from the name.
	 */
	private String sortKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public int getMemberType() {
		return memberType;
	}

	public void setMemberType(int memberType) {
		this.memberType = memberType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}

/*
 * Immutable wrapper for one formatted postal address read from the device contacts.
 */
package unnamed;

/**
 * 手机通讯录中联系人的一个通信地址。
 */
public class PhoneContactAddress {

	private final String address;

	public PhoneContactAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}

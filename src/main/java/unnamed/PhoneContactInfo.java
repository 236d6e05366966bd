package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 手机通讯录中的一个联系人：姓名与号码。
 */
public class PhoneContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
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
}

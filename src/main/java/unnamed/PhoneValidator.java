package unnamed;

import java.util.regex.Pattern;

public class PhoneValidator {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否为格式正确的手机号 */
	public static boolean isValid(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}

/*
 * Static helpers. toPinyin maps one Chinese character to uppercase pinyin without tones using
 * pinyin4j. round rounds half-up through BigDecimal. isValid checks a mobile number against a
 * fixed pattern.
 */
package unnamed;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Pattern;

public class PhoneValidator {

	/**
	 * Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits. "12345678901" fails
	 * on its second digit.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 汉字的拼音（大写、不带声调）；没有读音时为该字本身 */
	public static String toPinyin(char ch) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, format);
			// For a character with several readings only the first is used. A null result means no
			// reading, so the character comes back unchanged; 'A' stays "A".
			return readings == null ? String.valueOf(ch) : readings[0];
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return String.valueOf(ch);
		}
	}

	/** 四舍五入到 places 位小数 */
	public static double round(double value, int places) {
		// round(2.345678, 2) gives 2.35.
		return new java.math.BigDecimal(value).setScale(places, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	/** 是否为格式正确的手机号 */
	public static boolean isValid(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}

/*
 * Holds one address row of the contact form. The phone-row state is extended with the address text
 * view, region id, region name and detailed address. Every accessor is static and takes the holder
 * as its first argument.
 */
package unnamed;

import android.widget.TextView;

import com.velnera.express.activity.contacts.AddMemberContactsActivity;

/**
 * 联系人表单中一行地址：除电话行共有的删除图标、标签与 id 外，还有地址文字、地区 id、
 * 地区名与详细地址。
 */
public class AddressRowHolder extends PhoneRowHolder {

	private TextView addressView;
	private String addressId;
	private String simpleAddress;
	private String detailedAddress;

	/**
	 * The second argument is only passed through to the phone-row constructor.
	 */
	public AddressRowHolder(AddMemberContactsActivity activity, Object unused) {
		super(activity, unused);
	}

	/**
	 * Fields start as null until the form fills them through the setters.
	 */
	public static TextView getAddressView(AddressRowHolder holder) {
		return holder.addressView;
	}

	public static void setAddressView(AddressRowHolder holder, TextView view) {
		holder.addressView = view;
	}

	public static String getAddressId(AddressRowHolder holder) {
		return holder.addressId;
	}

	public static void setAddressId(AddressRowHolder holder, String addressId) {
		holder.addressId = addressId;
	}

	public static String getSimpleAddress(AddressRowHolder holder) {
		return holder.simpleAddress;
	}

	public static void setSimpleAddress(AddressRowHolder holder, String simpleAddress) {
		holder.simpleAddress = simpleAddress;
	}

	public static String getDetailedAddress(AddressRowHolder holder) {
		return holder.detailedAddress;
	}

	public static void setDetailedAddress(AddressRowHolder holder, String detailedAddress) {
		holder.detailedAddress = detailedAddress;
	}
}

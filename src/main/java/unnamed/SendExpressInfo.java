package unnamed;

import java.io.Serializable;

/**
 * 寄件信息：寄件人、地址、重量件数和所选的快递员。
 */
public class SendExpressInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String broadcastId;
	private String compId;
	private String memberId;
	private String netId;
	private String appointDesc;
	private String contactName;
	private String contactMobile;
	private String customerId;
	private String townId;
	private String addressName;
	private String addressDetail;
	private String weight;
	private String count;
	private double longitude;
	private double latitude;

	public String getBroadcastId() {
		return broadcastId;
	}

	public String getCompId() {
		return compId;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getNetId() {
		return netId;
	}

	public String getAppointDesc() {
		return appointDesc;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getTownId() {
		return townId;
	}

	public String getAddressName() {
		return addressName;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getWeight() {
		return weight;
	}

	public String getCount() {
		return count;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}

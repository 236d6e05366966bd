/*
 * Serializable bag of send-order fields, all strings except the two coordinates. The getters and
 * setters do no checking, so any string may be null and the coordinates default to 0.0.
 */
package unnamed;

import java.io.Serializable;

/**
 * 寄件信息：寄件人、地址、重量件数、备注（appointDesc），以及所选站点。
 */
public class SendExpressInfo implements Serializable {

	/**
	 * Kept at 1; changing it makes objects serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	private String broadcastId;
	/**
	 * Filled from the chosen station's company id as text, for example "12".
	 */
	private String compId;
	private String memberId;
	/**
	 * Filled from the chosen station's net id, also as text.
	 */
	private String netId;
	/**
	 * Holds the note text.
	 */
	private String appointDesc;
	private String contactName;
	private String contactMobile;
	private String customerId;
	private String townId;
	private String addressName;
	private String addressDetail;
	/**
	 * Weight and count are kept as text and are not parsed here.
	 */
	private String weight;
	private String count;
	/**
	 * The only numeric fields; unset coordinates read as 0.0.
	 */
	private double longitude;
	private double latitude;

	public String getBroadcastId() {
		return broadcastId;
	}

	public void setBroadcastId(String broadcastId) {
		this.broadcastId = broadcastId;
	}

	public String getCompId() {
		return compId;
	}

	public void setCompId(String compId) {
		this.compId = compId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getNetId() {
		return netId;
	}

	public void setNetId(String netId) {
		this.netId = netId;
	}

	public String getAppointDesc() {
		return appointDesc;
	}

	public void setAppointDesc(String appointDesc) {
		this.appointDesc = appointDesc;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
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

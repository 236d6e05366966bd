/*
 * Serializable model of one contact address. It holds the record and contact ids, label type, tag
 * id and label name, a region id with its name, and the detailed address.
 */
package unnamed;

import java.io.Serializable;

/**
 * 联系人的一个地址：地区 id、地区名（simpleAddress）、详细地址、标签。
 */
public class ContactAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of this address record itself; contactId links it to its owner.
	 */
	private String id;
	private String contactId;
	/**
	 * A primitive int, so it is 0 when never set.
	 */
	private int labelType;
	private String tagId;
	private String labelName;
	/**
	 * Region id, paired with simpleAddress as that region's display name.
	 */
	private String addressId;
	private String simpleAddress;
	private String detailedAddress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public int getLabelType() {
		return labelType;
	}

	public void setLabelType(int labelType) {
		this.labelType = labelType;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getSimpleAddress() {
		return simpleAddress;
	}

	public void setSimpleAddress(String simpleAddress) {
		this.simpleAddress = simpleAddress;
	}

	public String getDetailedAddress() {
		return detailedAddress;
	}

	public void setDetailedAddress(String detailedAddress) {
		this.detailedAddress = detailedAddress;
	}
}

/*
 * Serializable phone entry of a contact, linking the number to its owner through contactId and to
 * a label through a local type and a server tag id.
 */
package unnamed;

import java.io.Serializable;

/**
 * 联系人的一个电话：号码、标签（本地 labelType、服务器 tagId、名称）。
 */
public class ContactPhone implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String contactId;
	/**
	 * labelType and tagId are set separately; nothing here keeps them consistent with each other.
	 */
	private int labelType;
	private String tagId;
	private String labelName;
	private String number;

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

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}

/*
 * Serializable bean for one phone or address tag, returned to calling screens as an Intent extra
 * and updated as server replies arrive.
 */
package unnamed;

import java.io.Serializable;

/**
 * 电话或地址的标签：本地行号 id、类型（0 电话，1 地址）、服务器的标签 id、名称。
 * labelName 是当前显示的名称，tagName 是要保存的名称（新建或改名时先写入）。
 */
public class LabelResult implements Serializable {

	/**
	 * Fixed so serialized instances keep deserializing after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String userId;
	private int type;
	/**
	 * Stays null until a create reply sets it from the server's "tagId".
	 */
	private String tagId;
	private String tagName;
	private String labelName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}
}

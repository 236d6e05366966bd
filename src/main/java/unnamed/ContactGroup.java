/*
 * Serializable tag record holding a local integer id, the server's groupId string and a display
 * name.
 */
package unnamed;

import java.io.Serializable;

/**
 * 联系人所在的一个标签（分组）。
 */
public class ContactGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Local row id; GroupRepository fills it on insert or query, and otherwise it stays 0.
	 */
	private int id;
	private String groupId;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

package unnamed;

/**
 * 会员的一个联系人标签（分组）：本地行号 id、服务器的 groupId、名称。
 */
public class GroupItem {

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

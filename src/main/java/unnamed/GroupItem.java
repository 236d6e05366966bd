package unnamed;

/**
 * 标签选择列表中的一个标签（分组）：本地行号 id、服务器的 groupId、名称，同 ContactGroup。
 */
public class GroupItem extends ContactGroup {

	private static final long serialVersionUID = 1L;
}

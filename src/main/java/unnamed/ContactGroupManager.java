/*
 * Uses the same contact_groups cache as GroupRepository under another type name, for the tag
 * editing screen.
 */
package unnamed;

import android.content.Context;

/**
 * 标签（分组）缓存，供编辑标签的页面使用；与 GroupRepository 同一张表。
 */
public class ContactGroupManager extends GroupRepository {

	public ContactGroupManager(Context context) {
		super(context);
	}
}

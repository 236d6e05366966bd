/*
 * One list row's check box and name label, kept together so an adapter can fill them.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

/** 标签选择列表的一行 */
public class GroupViewHolder {
	public CheckBox checkBox;
	public TextView nameText;
}

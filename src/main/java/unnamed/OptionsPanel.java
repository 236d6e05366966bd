/*
 * Constructed with an Activity, but it has no fields or methods of its own.
 */
package unnamed;

import android.app.Activity;

/**
 * 设置页的选项区。
 */
public class OptionsPanel {

	public OptionsPanel(Activity activity) {
	}
}

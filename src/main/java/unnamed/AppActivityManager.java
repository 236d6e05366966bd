/*
 * Process-wide singleton that keeps a list of activities registered through add and remove.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的页面。
 */
public class AppActivityManager {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final AppActivityManager instance = new AppActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}

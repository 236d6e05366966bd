/*
 * A synchronized counter: the first call returns 1, then 2, 3 and so on.
 */
package unnamed;

/**
 * 进程内唯一的整数，用作请求码或页面的打开方式（Intent flags）。
 */
public class ResourceHelper {

	private static int lastId;

	public static synchronized int generateId() {
		return ++lastId;
	}
}

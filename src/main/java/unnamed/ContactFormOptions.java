/*
 * Holds a single avatar display flag, memory caching, which starts as true.
 */
package unnamed;

/**
 * 头像显示选项：加载过的头像是否留在内存缓存中。
 */
public class ContactFormOptions {
	public boolean cacheInMemory = true;
}

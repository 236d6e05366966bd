/*
 * Stand-in for org.kobjects.base64.Base64 (kobjects, served by no registry):
 * only the member the app calls, handing the work to android.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}

package com.velnera.express;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnera.express.service.AppContext;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/** Starts stubs/ApiServer in-process once and points the app's API setting at it. */
public abstract class ServerTestSupport {

	private static int port;

	@Before
	public void pointAtServer() throws Exception {
		if (port == 0) {
			port = (Integer) Class.forName("ApiServer").getMethod("start", int.class).invoke(null, 0);
		}
		AppContext.API_HOST = "http://127.0.0.1:" + port + "/publicapi/";
	}

	/** Runs the main looper until the condition holds (HTTP answers arrive there). */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The SMS code ApiServer sent to the phone, as it printed it. */
	@SuppressWarnings("unchecked")
	protected static String smsCode(String phone) throws Exception {
		java.lang.reflect.Field codes = Class.forName("ApiServer").getDeclaredField("smsCodes");
		codes.setAccessible(true);
		return ((Map<String, String>) codes.get(null)).get(phone);
	}

	/** Calls an endpoint directly, as another client would; returns the answer's text. */
	protected static String call(String endpoint, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i > 0 ? "&" : "").append(keysAndValues[i]).append('=')
					.append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(AppContext.API_HOST + endpoint).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a member through the server's own SMS steps; the password goes as the app sends it. */
	protected static void registerMember(String phone, String base64Password) throws Exception {
		call("newRegister/sendSmsCode", "phone", phone, "type", "1");
		call("newRegister/validateVerify", "phone", phone, "smsCode", smsCode(phone), "type", "1");
		call("newRegister/register", "userName", phone, "password", base64Password, "source", "2");
	}
}

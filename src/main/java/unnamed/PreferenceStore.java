/*
 * Wraps one private SharedPreferences file. Plain strings are stored as they are; Serializable
 * objects go through Java serialization and Base64, and are read back the same way. Every write
 * uses commit, so it finishes before the call returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 保存在 SharedPreferences 中的对象（Java 序列化后以 Base64 存放）。
 */
public class PreferenceStore {

	private final SharedPreferences prefs;

	private PreferenceStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("velnera_express", Context.MODE_PRIVATE);
	}

	public static PreferenceStore getInstance(Context context) {
		// Each call builds a new wrapper, and all of them share the same preferences file.
		return new PreferenceStore(context);
	}

	public Object get(String key) {
		String text = prefs.getString(key, null);
		if (text == null) {
			return null;
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
		} catch (IOException | ClassNotFoundException e) {
			// A missing key and a value that cannot be deserialized both give null, so callers
			// cannot tell these cases apart.
			return null;
		}
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}

	public void put(String key, Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (IOException e) {
			// Serialization failures, such as a field that is not serializable, surface as
			// IllegalStateException.
			throw new IllegalStateException(e);
		}
	}
}

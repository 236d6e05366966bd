/*
 * Loads images from a URL into an ImageView through an AsyncHttpClient shared by all instances.
 * Each view is tagged with its requested URL so late responses for a view since reused are not
 * displayed. Decoded bitmaps may be kept in a shared LruCache, which displayImage checks before
 * any network request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 按地址异步加载头像到 ImageView：加载中与失败时显示各自的图片（未设时保留原图），加载过的留在内存缓存。
 */
public class AvatarLoader {

	/**
	 * Size counts entries, because sizeOf is not overridden, so at most 32 bitmaps stay cached
	 * across all instances.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);
	private static final AsyncHttpClient client = new AsyncHttpClient();

	private ContactFormOptions options = new ContactFormOptions();
	private int loadingImage;
	private int errorImage;

	public static AvatarLoader getInstance(Context context) {
		return new AvatarLoader();
	}

	public void setOptions(ContactFormOptions options) {
		this.options = options;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setErrorImage(int resId) {
		errorImage = resId;
	}

	public void displayImage(final ImageView view, final String url) {
		// The tag records the latest URL for this view, which the response handlers compare
		// against.
		view.setTag(url);
		// A null or empty URL shows the error image (if one is set) without a request.
		if (TextUtils.isEmpty(url)) {
			show(view, errorImage);
			return;
		}
		// A cache hit is shown synchronously, skipping the loading image.
		Bitmap cached = cache.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		show(view, loadingImage);
		client.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
				// An undecodable body yields null and is never cached; caching also depends on the
				// options flag.
				if (bitmap != null && options.cacheInMemory) {
					cache.put(url, bitmap);
				}
				// The bitmap is still cached even when the view has moved on to another URL.
				if (url.equals(view.getTag())) {
					if (bitmap != null) {
						view.setImageBitmap(bitmap);
					} else {
						show(view, errorImage);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				if (url.equals(view.getTag())) {
					show(view, errorImage);
				}
			}
		});
	}

	private static void show(ImageView view, int resId) {
		// Zero means no image was set, and then the view keeps whatever it already shows.
		if (resId != 0) {
			view.setImageResource(resId);
		}
	}
}

/*
 * Robolectric tests for screens that run without the ServerTestSupport base. They check the about
 * screen's version text and copy-to-clipboard label, and the declaration page loaded from assets.
 * They also check the no-network dialog that a connectivity broadcast starts while a screen is
 * resumed. The network test draws that dialog into a bitmap to check text contrast. It then checks
 * that regained connectivity sends a contacts-update broadcast and that a paused screen starts
 * nothing.
 */
package com.velnera.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.velnera.express.activity.NotNetWorkDialog;
import com.velnera.express.activity.setting.AboutActivity;
import com.velnera.express.activity.setting.DeclareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void aboutShowsVersionAndCopiesLabel() {
		AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
		assertEquals("Version 1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
		TextView label = (TextView) activity.findViewById(R.id.copyLabel);
		label.performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(label.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void declarationLoadsItsAsset() throws Exception {
		DeclareActivity activity = Robolectric.setupActivity(DeclareActivity.class);
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals("file:///android_asset/declare.html", shadowOf(webView).getLastLoadedUrl());
		// Reads the asset's first byte, which is -1 if the file is empty and must be above zero
		// here.
		assertTrue(activity.getAssets().open("declare.html").read() > 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void networkWatchWhileShown() {
		ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
		Application app = RuntimeEnvironment.getApplication();
		// EXTRA_NO_CONNECTIVITY set to true marks a lost connection; the resumed screen answers by
		// starting NotNetWorkDialog.
		Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		app.sendBroadcast(lost);
		shadowOf(Looper.getMainLooper()).idle();
		Intent dialog = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(NotNetWorkDialog.class.getName(), dialog.getComponent().getClassName());
		View shown = Robolectric.buildActivity(NotNetWorkDialog.class, dialog).setup().get().getWindow().getDecorView();
		// Lays the dialog out at 400x200 and draws it, so the pixel 4 px inside the message's
		// top-left corner gives the background behind the text.
		shown.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		shown.layout(0, 0, 400, 200);
		Bitmap drawn = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		shown.draw(new Canvas(drawn));
		TextView message = (TextView) shown.findViewById(R.id.not_network_text);
		int[] at = new int[2];
		message.getLocationInWindow(at);
		float text = Color.luminance(message.getCurrentTextColor());
		float background = Color.luminance(drawn.getPixel(at[0] + 4, at[1] + 4));
		// Contrast ratio, with the lighter luminance on top, must reach 4.5; black on white gives
		// 1.05 / 0.05 = 21.
		assertTrue((Math.max(text, background) + 0.05f) / (Math.min(text, background) + 0.05f) >= 4.5f);

		// A connectivity broadcast without the no-connectivity extra counts as connected, and the
		// screen then sends the update.contacts.list.info.db broadcast.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> "update.contacts.list.info.db".equals(i.getAction())));

		// After pause, the same lost broadcast starts no dialog, so the watch runs only while the
		// screen is resumed.
		controller.pause();
		app.sendBroadcast(lost);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(controller.get()).peekNextStartedActivity() != null);
	}
}

/*
 * Robolectric tests for the settings screen and the more-apps screen it opens. Each test starts
 * SettingActivity with AppTest's start, clicks a row and checks what follows: the stored translate
 * flag, the page a WebView loads, the view intent of the about row, a toast, or the screen
 * finishing. The more-apps test runs AppsServer on port 80 and calls runBackground before reading
 * the list. It stops the server in finally, so a failed assertion still frees the port for later
 * tests.
 */
package org.zalbeto.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.zalbeto.pronunciation.activity.MoreAppActivity;
import org.zalbeto.pronunciation.activity.SettingActivity;
import org.zalbeto.pronunciation.utils.SharedPreferencesManager;

import appsserver.AppsServer;

public class SettingActivityTest extends AppTest {

	/**
	 * Each call starts a new SettingActivity, so a second call shows what a new screen reads from
	 * storage.
	 */
	private SettingActivity settings() {
		return (SettingActivity) start(new Intent(main, SettingActivity.class));
	}

	/** Opens the page screen from the row, checks the page it shows exists, and goes back. */
	private void openPage(SettingActivity settings, int row, String page) throws Exception {
		settings.findViewById(row).performClick();
		Activity screen = next(settings);
		// The URL comes from Robolectric's WebView shadow, which records loads without rendering
		// anything.
		String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/" + page, url);
		// AssetManager.open throws IOException when the asset is absent, which is why this method
		// declares throws Exception.
		app.getAssets().open(page).close();
		screen.findViewById(R.id.help_btn_back).performClick();
		// isFinishing turns true once the back button's handler has called finish.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void translateRowAndToggleFlipTheStoredSetting() {
		SettingActivity settings = settings();
		ToggleButton toggle = settings.findViewById(R.id.toggleOnOff);
		// With nothing saved yet in this test, the toggle is expected to start checked.
		assertTrue(toggle.isChecked());
		// A click on the whole row flips the toggle and writes the new value at once, before the
		// toggle itself is touched.
		settings.findViewById(R.id.btnNotification).performClick();
		assertFalse(toggle.isChecked());
		assertFalse(SharedPreferencesManager.getTranslate(app));
		toggle.performClick();
		assertTrue(toggle.isChecked());
		assertTrue(SharedPreferencesManager.getTranslate(app));
		toggle.performClick();
		// A second screen starting unchecked proves the last click was stored, not just drawn.
		assertFalse(((ToggleButton) settings().findViewById(R.id.toggleOnOff)).isChecked());
	}

	@Test
	public void rowsOpenHelpRulesAboutUsAndGameAndBackCloses() throws Exception {
		SettingActivity settings = settings();
		openPage(settings, R.id.btnHelp, "help.html");
		openPage(settings, R.id.btnRules, "5_speaking_rules_you_need_to_know.html");

		settings.findViewById(R.id.btnAboutUs).performClick();
		// getNextStartedActivity takes the intent out of the shadow's queue, so each started
		// intent is read once.
		Intent about = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, about.getAction());
		assertEquals("https://social.example/company-page", about.getDataString());

		settings.findViewById(R.id.btnGame).performClick();
		// The expected toast text must match the app's string character for character.
		assertEquals("Comming Soon!!!", ((TextView) ShadowToast.getLatestToast().getView()).getText());

		settings.findViewById(R.id.btnBack).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void moreAppsListsTheServersAppsAndOpensTheStore() throws Exception {
		HttpServer server = AppsServer.start(80);
		try {
			SettingActivity settings = settings();
			settings.findViewById(R.id.btnMore).performClick();
			MoreAppActivity more = (MoreAppActivity) next(settings);
			// The apps list loads off the main thread; the progress dialog and the list are only
			// checked once runBackground has let that work finish.
			runBackground();
			assertFalse(more.dialogProgress.isShowing());
			ListView apps = more.findViewById(R.id.listviewapps);
			assertEquals(3, apps.getAdapter().getCount());
			// Row 1 is the second app; its click must start a store intent naming that app's
			// package.
			row(apps, 1).performClick();
			assertEquals("market://details?id=org.example.listeninglab",
					shadowOf(more).getNextStartedActivity().getDataString());
			more.findViewById(R.id.help_btn_back).performClick();
			assertTrue(more.isFinishing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void moreAppsWithoutTheServerToasts() {
		// With no server running, the fetch fails, and the screen is expected to toast and close
		// its progress dialog.
		MoreAppActivity more = (MoreAppActivity) start(new Intent(main, MoreAppActivity.class));
		runBackground();
		assertEquals("Please check Internet", ShadowToast.getTextOfLatestToast());
		assertFalse(more.dialogProgress.isShowing());
	}
}

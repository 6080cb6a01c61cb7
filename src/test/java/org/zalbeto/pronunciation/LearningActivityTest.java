/*
 * Drives the lesson screen through its WebView links, its Practice button and its cross-promotion
 * menu. A link tap is fed to the page's WebViewClient, which looks the URL up among the lesson's
 * clips and plays it through the shared AudioService. The loader dialog is shown and hidden by
 * BaseActivity's listener. Lesson 8 has too few clips for a quiz, and lesson 1 has enough. The app
 * list is fetched on the paused background executor, so each test decides when that work runs.
 */
package org.zalbeto.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.zalbeto.pronunciation.activity.BaseActivity;
import org.zalbeto.pronunciation.activity.LearningActivity;
import org.zalbeto.pronunciation.activity.PracticeActivity;

import appsserver.AppsServer;

public class LearningActivityTest extends AppTest {

	/**
	 * Returns whether the page's client claimed the URL, which is the same path a tap on a link
	 * would take.
	 */
	private static boolean tap(LearningActivity learning, String url) {
		WebView web = learning.findViewById(R.id.webview);
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void tappingAWordPlaysItsClipBehindTheLoader() {
		String url = "http://audio.example/clips/ice%20cream.mp3";
		// A preparation delay of 0 lets the clip finish preparing on the next idle of the main
		// looper, and 800 ms is its duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(800, 0));
		LearningActivity learning = openLesson(8);

		assertTrue(tap(learning, url));
		// The encoded link matches the stored clip link, and the clip's title becomes the current
		// audio.
		assertEquals("ice cream", BaseActivity.auService.audioPlaying.aTitle);
		assertTrue(learning.dialogProgress.isShowing());
		// Idling runs the prepared callback, which closes the loader and starts playback.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(learning.dialogProgress.isShowing());
		assertTrue(BaseActivity.auService.player.isPlaying());
	}

	@Test
	public void aClipThatCannotLoadClosesTheLoader() {
		String malformed = "http://audio.example/clips/sunflower.mp3";
		String unreachable = "http://audio.example/clips/notebook.mp3";
		ShadowMediaPlayer.addException(DataSource.toDataSource(malformed), new IOException("malformed"));
		// A negative preparation delay keeps this clip preparing until the error listener fires.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(unreachable), new ShadowMediaPlayer.MediaInfo(800, -1));
		LearningActivity learning = openLesson(8);

		tap(learning, malformed);
		// The exception is thrown from setDataSource, so the loader is already closed without any
		// idling.
		assertFalse(learning.dialogProgress.isShowing());
		tap(learning, unreachable);
		assertTrue(learning.dialogProgress.isShowing());
		shadowOf(BaseActivity.auService.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertFalse(learning.dialogProgress.isShowing());
	}

	@Test
	public void aLinkThatMatchesNoClipPlaysNothing() {
		LearningActivity learning = openLesson(8);
		// Stored clip links have their spaces encoded as %20, so this unencoded URL matches no
		// clip.
		assertTrue(tap(learning, "http://audio.example/clips/ice cream.mp3"));
		assertNull(BaseActivity.auService.audioPlaying);
		assertFalse(learning.dialogProgress.isShowing());
	}

	@Test
	public void practiceNeedsFourClips() {
		LearningActivity few = openLesson(8);
		few.findViewById(R.id.btnPractice).performClick();
		assertEquals("This lesson have not practice.", ShadowToast.getTextOfLatestToast());
		// Without enough clips the button only shows a toast and starts no screen.
		assertNull(shadowOf(few).getNextStartedActivity());

		LearningActivity enough = openLesson(1);
		enough.findViewById(R.id.btnPractice).performClick();
		Intent practice = shadowOf(enough).getNextStartedActivity();
		assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
		// The lesson id travels as a long extra.
		assertEquals(1, practice.getLongExtra("idlesson", 0));
	}

	@Test
	public void crossMenuIsFetchedOnceShowsIconsOpensTheStoreAndHidesOnOverlayTap() throws Exception {
		// The local server answers the app-list fetch; it is stopped in the finally block so later
		// tests can bind the port again.
		HttpServer server = AppsServer.start(80);
		try {
			LearningActivity learning = openLesson(1);
			View overlay = learning.findViewById(R.id.croos_menu);
			learning.findViewById(R.id.btnMore).performClick();
			// The fetch is queued but not yet run, so the loader stays up until runBackground.
			assertTrue(learning.dialogProgress.isShowing());
			runBackground();
			assertFalse(learning.dialogProgress.isShowing());
			assertEquals(View.VISIBLE, overlay.getVisibility());

			ListView apps = learning.findViewById(R.id.listviewapps);
			assertEquals(3, apps.getAdapter().getCount());
			ImageButton icon = row(apps, 0).findViewById(R.id.item_app_icon);
			// Picasso hands its results to the main thread in batches, 200 ms apart.
			for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			}
			assertNotNull(icon.getDrawable());
			icon.performClick();
			Intent store = shadowOf(learning).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals("market://details?id=org.example.wordbuilder", store.getDataString());

			overlay.performClick();
			assertEquals(View.GONE, overlay.getVisibility());
			learning.findViewById(R.id.btnMore).performClick();
			// The second tap queues no task, because the list already fetched is shown again.
			assertEquals(0, background.runAll());
			assertEquals(View.VISIBLE, overlay.getVisibility());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFailedFetchToastsClosesTheLoaderAndIsRetried() {
		LearningActivity learning = openLesson(1);
		learning.findViewById(R.id.btnMore).performClick();
		runBackground();
		assertEquals("Please check Internet", ShadowToast.getTextOfLatestToast());
		assertFalse(learning.dialogProgress.isShowing());

		learning.findViewById(R.id.btnMore).performClick();
		// A failed fetch is not remembered, so the next tap queues a new fetch.
		assertEquals(1, background.runAll());
	}
}

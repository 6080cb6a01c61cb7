package org.zalbeto.pronunciation.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.zalbeto.pronunciation.services.AudioService;
import org.zalbeto.pronunciation.utils.AnimationManager;
import org.zalbeto.pronunciation.utils.AppConstants;
import org.zalbeto.pronunciation.utils.MessageUtil;
import org.zalbeto.pronunciation.views.DialogMessage;

/**
 * Base of every screen: shared fonts, the bound audio service, dialogs, animations and ads.
 */
public class BaseActivity extends Activity {
	/**
	 * The shared typefaces are static, so every screen uses the same three instances.
	 */
	public static Typeface font = Typeface.DEFAULT;
	public static Typeface fontBold = Typeface.DEFAULT_BOLD;
	public static Typeface fontThin = Typeface.create("sans-serif-light", Typeface.NORMAL);

	/**
	 * Bound once, from the first screen, to the application context, so it is already there when
	 * a later screen calls setList in its onCreate.
	 */
	public static AudioService auService;
	/**
	 * Only onResume sets this, so the loader callbacks below act on the screen that resumed last.
	 */
	private static BaseActivity foreground;
	/**
	 * This is static, so openings from every screen add to one count for the ad interval.
	 */
	private static int countOpenActivity = 0;

	public Dialog dialogProgress;
	public MessageUtil msgUtil = new MessageUtil();
	public AnimationManager animationManager = new AnimationManager();
	private InterstitialAd interstitialAd;

	/**
	 * The connection is static and bound on the application context, so closing a screen never
	 * drops the service.
	 */
	private static final ServiceConnection audioConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			auService = ((AudioService.MusicBinder) service).getService();
			// The loader belongs to whichever screen is in front when a clip is played.
			auService.listener = new AudioService.AudioServiceListener() {
				@Override
				public void showloading() {
					// Whichever screen is in front when loading starts shows the loader.
					foreground.dialogProgress.show();
				}

				@Override
				public void hideloading() {
					foreground.dialogProgress.dismiss();
				}
			};
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing this makes the next screen's onCreate bind again.
			auService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// auService stays null until onServiceConnected runs, so a screen created before then
		// binds again with the same connection.
		if (auService == null) {
			getApplicationContext().bindService(new Intent(this, AudioService.class), audioConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		foreground = this;
	}

	/**
	 * openActivityWithAds reads interstitialAd, so this must run first on the same screen.
	 */
	public void callNativeExpressAds() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AppConstants.FULL_SCREEN_ID);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Always starts the intent; every MAX_SHOW_ADS openings a loaded full screen ad shows over it.
	 */
	public void openActivityWithAds(Intent intent) {
		// The new screen starts first, so the ad shows over it.
		startActivity(intent);
		countOpenActivity++;
		if (countOpenActivity >= AppConstants.MAX_SHOW_ADS && interstitialAd.isLoaded()) {
			// The count resets only when an ad shows, so an ad that is not loaded yet moves to the
			// next opening after it loads.
			countOpenActivity = 0;
			interstitialAd.show();
		}
	}

	public void confirmQuitApp(Context context) {
		msgUtil.showDialogMessage(context, "Exit", "Do you want to quit?", true, true, "Yes", "No",
				new DialogMessage.ProcessDialogMessage() {
					@Override
					public void OnClickOk() {
						// This finishes only this activity, even when the dialog was built on
						// another context.
						finish();
					}

					@Override
					public void OnClickCancel() {
					}
				});
	}

	/**
	 * Launches the installed app with this package name, or else opens the link.
	 */
	public void openApp(String packageName, String link) {
		Intent intent = null;
		// An empty package name skips the lookup and opens the link. A package that is not
		// installed gives a null launch intent and falls back to the link too.
		if (packageName.length() > 0) {
			intent = getPackageManager().getLaunchIntentForPackage(packageName);
		}
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		}
		startActivity(intent);
	}
}

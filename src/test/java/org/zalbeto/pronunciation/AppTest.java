package org.zalbeto.pronunciation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.zalbeto.pronunciation.activity.BaseActivity;
import org.zalbeto.pronunciation.activity.LearningActivity;
import org.zalbeto.pronunciation.activity.MainActivity;
import org.zalbeto.pronunciation.services.AudioService;

/**
 * Starts the app as Android would: the manifest's launcher activity through MyApplication, with
 * AudioService bound and AsyncTasks run by the test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	protected MainActivity main;
	protected final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void launch() throws ReflectiveOperationException {
		app = RuntimeEnvironment.getApplication();
		// Each test is a new process: no service or Picasso left bound to an earlier one.
		BaseActivity.auService = null;
		// Picasso keeps its instance in this private static field. Clearing it makes the next use
		// build a new one on this test's application.
		Field picasso = Picasso.class.getDeclaredField("singleton");
		picasso.setAccessible(true);
		picasso.set(null, null);
		Intent bind = new Intent(app, AudioService.class);
		AudioService service = Robolectric.setupService(AudioService.class);
		// Robolectric answers bindService for this component with this binder, so
		// onServiceConnected receives the real service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
				service.onBind(bind));
		// AsyncTasks queue on this executor and run only when runBackground is called.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// The cast fails if the manifest's launcher is not MainActivity.
		main = (MainActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the intent names, as the system would. */
	protected Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup runs the lifecycle through onResume, so the started screen becomes the
			// foreground one.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that the activity asked for last. */
	protected Activity next(Activity from) {
		// getNextStartedActivity consumes the intent. With no intent started, the null makes start
		// throw.
		return start(shadowOf(from).getNextStartedActivity());
	}

	protected LearningActivity openLesson(long idLesson) {
		return (LearningActivity) start(new Intent(main, LearningActivity.class).putExtra("idlesson", idLesson));
	}

	/** The row the adapter draws for this position. */
	protected static View row(AdapterView<?> list, int position) {
		// Builds a fresh row with no convertView. It is not the one on screen, but it carries the
		// adapter's listeners.
		return list.getAdapter().getView(position, null, list);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Runs the queued background work, then what it posted to the main thread. */
	protected void runBackground() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

package org.zalbeto.pronunciation;

import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.zalbeto.pronunciation.models.Lesson;

import appsserver.AppsServer;

/**
 * The app's start under Robolectric, its host here (not one of the tests):
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * It launches the manifest's launcher activity through MyApplication, with the apps server
 * stand-in running and AudioService bound, and prints what the first screen shows.
 */
public class Start extends AppTest {
	private HttpServer server;

	/**
	 * The rule keeps AppsServer on port 80 for the test and stops it afterwards, even when the
	 * test throws.
	 */
	@Rule
	public final ExternalResource appsServer = new ExternalResource() {
		@Override
		protected void before() throws Throwable {
			server = AppsServer.start(80);
		}

		@Override
		protected void after() {
			server.stop(0);
		}
	};

	@Test
	public void firstScreen() {
		System.out.println(main.getClass().getSimpleName() + ": " + text(main.getWindow().getDecorView(), R.id.title));
		GridView grid = main.findViewById(R.id.gridview);
		// Prints the name of each lesson the grid holds, in adapter order.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  " + ((Lesson) grid.getAdapter().getItem(i)).name);
		}
	}
}

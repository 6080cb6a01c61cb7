/*
 * Checks the lesson list screen that the launcher opens: the first topic's lessons in a grid, the
 * grid and list toggle, the side menu entries, and quit confirmation. Likes and open counts are
 * written to the stored lessons and read back through Lesson.getLesson. The helpers find views
 * through the window's decor view and tap menu rows by matching the Menu item's name. Each row
 * view is built fresh from the adapter, so a row's state is read from a new view after a click.
 */
package org.zalbeto.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.zalbeto.pronunciation.activity.LearningActivity;
import org.zalbeto.pronunciation.activity.MyApplication;
import org.zalbeto.pronunciation.activity.SettingActivity;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.models.Menu;

public class MainActivityTest extends AppTest {

	private GridView grid() {
		return main.findViewById(R.id.gridview);
	}

	/**
	 * The title is looked up in the whole window, not in the content view alone.
	 */
	private String title() {
		return text(main.getWindow().getDecorView(), R.id.title);
	}

	private ListView openMenu() {
		main.findViewById(R.id.btnMenu).performClick();
		// The side menu is looked up through the decor view, and it must be showing before it is
		// returned.
		ListView menu = main.getWindow().getDecorView().findViewById(R.id.menu_list);
		assertTrue(menu.isShown());
		return menu;
	}

	/** Opens the side menu, taps the entry and checks that the menu closed. */
	private void choose(String name) {
		// Taps every entry whose name matches, so a name shared by several rows, such as the
		// separator, would tap all of them.
		ListView menu = openMenu();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (((Menu) menu.getAdapter().getItem(i)).name.equals(name)) {
				row(menu, i).performClick();
			}
		}
		assertFalse(menu.isShown());
	}

	@Test
	public void launcherOpensFirstTopicLessonsInAGrid() {
		assertTrue(app instanceof MyApplication);
		assertEquals("Short Vowels", title());
		assertEquals(View.VISIBLE, grid().getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.listview).getVisibility());
		// The first topic holds two lessons, in this order.
		assertEquals(2, grid().getAdapter().getCount());
		assertEquals("Short i: ship, sit, fill", text(row(grid(), 0), R.id.esl_name));
		assertEquals("Short e and a: bed, bad", text(row(grid(), 1), R.id.esl_name));
	}

	@Test
	public void settingButtonTogglesGridAndList() {
		View list = main.findViewById(R.id.listview);
		main.findViewById(R.id.btnSetting).performClick();
		assertEquals(View.GONE, grid().getVisibility());
		assertEquals(View.VISIBLE, list.getVisibility());
		main.findViewById(R.id.btnSetting).performClick();
		assertEquals(View.VISIBLE, grid().getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void sideMenuListsTopicsAndDoesEachEntry() {
		ListView menu = openMenu();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			names.add(((Menu) menu.getAdapter().getItem(i)).name);
		}
		// The order is the four topics, a separator, Favourite, History and Setting, then a second
		// separator and Exit App.
		assertEquals(Arrays.asList("Short Vowels", "Long Vowels", "Consonants", "Word Stress", "-----",
				"Favourite", "History", "Setting", "-----", "Exit App"), names);
		// A second tap on the menu button closes the menu.
		main.findViewById(R.id.btnMenu).performClick();
		assertFalse(menu.isShown());

		choose("Consonants");
		assertEquals("Consonants", title());
		// Choosing a topic reloads the grid and the title in place, without starting a new screen.
		assertEquals("TH sounds: think, this", text(row(grid(), 0), R.id.esl_name));

		choose("Setting");
		assertEquals(SettingActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAndBackAskBeforeQuitting() {
		main.onBackPressed();
		// The back key opens the same confirmation dialog, and Cancel closes it without finishing.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(main.isFinishing());

		choose("Exit App");
		// Exit App shows the confirmation with its OK label set to "Yes".
		assertEquals("Yes", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_btn_ok));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ok).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void likeFlipsIsStoredEncodedAndListsUnderFavourite() {
		row(grid(), 1).findViewById(R.id.esl_btnlike).performClick();
		// A new row view is taken after the click so that it reflects the stored like.
		ImageButton like = row(grid(), 1).findViewById(R.id.esl_btnlike);
		assertEquals(R.mipmap.ic_like_focus, shadowOf(like.getDrawable()).getCreatedFromResId());

		Lesson stored = Lesson.getLesson(2);
		assertEquals(1, stored.fav);
		// The stored name is still encoded; decodeContent restores the plain text.
		assertNotEquals("Short e and a: bed, bad", stored.name);
		stored.decodeContent();
		assertEquals("Short e and a: bed, bad", stored.name);

		choose("Favourite");
		assertEquals("Favourite", title());
		assertEquals(1, grid().getAdapter().getCount());
		row(grid(), 0).findViewById(R.id.esl_btnlike).performClick();
		assertEquals(0, Lesson.getLesson(2).fav);
		// Choosing Favourite again reloads the grid, and the unliked lesson is gone.
		choose("Favourite");
		assertEquals(0, grid().getAdapter().getCount());
	}

	@Test
	public void openingALessonCountsItKeepsOneHistoryRowAndShowsIt() {
		row(grid(), 0).performClick();
		row(grid(), 0).performClick();
		// Each click increases the stored open count.
		assertEquals(2, Lesson.getLesson(1).open);
		LearningActivity learning = (LearningActivity) next(main);

		choose("History");
		assertEquals("History", title());
		// Two openings of the same lesson still leave a single History row, showing the count.
		assertEquals(1, grid().getAdapter().getCount());
		assertEquals("Open: 2", text(row(grid(), 0), R.id.open));

		assertEquals("Short i: ship, sit, fill", text(learning.getWindow().getDecorView(), R.id.title));
		// Whole: as loadData's URL, the '#' of the first speaker entity would cut the page there.
		String page = shadowOf((WebView) learning.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// Each clip link's text ends with a speaker entity.
		assertTrue(page.contains(">ship&#128266;</a>"));
		assertTrue(page.endsWith("</html>"));
	}
}

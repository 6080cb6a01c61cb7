/*
 * Unit checks, run inside the launched app, for the shared rules behind the screens. They cover
 * the cipher and the shipped lesson data, audio JSON parsing, menu separator rows, level labels
 * and name filtering in LessonAdapter, StringUtil's split and time formats, and the banner URL.
 * The tests that read lessons use the stored rows and decode them before comparing text.
 */
package org.zalbeto.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zalbeto.pronunciation.adapter.LessonAdapter;
import org.zalbeto.pronunciation.adapter.MenuAdapter;
import org.zalbeto.pronunciation.models.AudioObj;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.models.Menu;
import org.zalbeto.pronunciation.server.ParserJsonData;
import org.zalbeto.pronunciation.server.ServerConfigs;
import org.zalbeto.pronunciation.utils.AES256Cipher;
import org.zalbeto.pronunciation.utils.AppConstants;
import org.zalbeto.pronunciation.utils.StringUtil;

/** The rules the screens rest on. */
public class RulesTest extends AppTest {

	@Test
	public void cipherRoundTripsAndEveryShippedLessonDecodesWithLinksToItsClips() throws Exception {
		// Non-ASCII text checks that both directions use UTF-8.
		String text = "Stress: /ˈteɪbəl/ — TAble";
		String stored = AES256Cipher.AES_Encode(text, AppConstants.KEY_DECODE);
		assertNotEquals(text, stored);
		assertEquals(text, AES256Cipher.AES_Decode(stored, AppConstants.KEY_DECODE));

		boolean fewClips = false;
		// Topic ids run from 1 to the number of menu topic names.
		int topics = app.getResources().getStringArray(R.array.arr_menu_name).length;
		for (int topic = 1; topic <= topics; topic++) {
			List<Lesson> lessons = Lesson.getAll(topic);
			assertFalse(lessons.isEmpty());
			for (Lesson lesson : lessons) {
				lesson.decodeContent();
				List<AudioObj> clips = new ParserJsonData().parserAudio(app, lesson.audio);
				fewClips |= clips.size() < 4;
				for (AudioObj clip : clips) {
					// Each clip's link and title must appear as an anchor in the lesson page,
					// which is how a tap on a link finds its clip.
					assertTrue(lesson.content.contains("<a href=\"" + clip.aLink + "\">" + clip.aTitle + "</a>"));
				}
			}
		}
		// At least one shipped lesson must have fewer than four clips, so that the too-few-clips
		// path can be tested.
		assertTrue(fewClips);
	}

	@Test
	public void parserGivesNullForABadArrayAndBlanksForMissingKeys() throws Exception {
		ParserJsonData parser = new ParserJsonData();
		assertNull(parser.parserAudio(app, "not json"));
		// An array element that is not an object makes the whole result null, not a partial list.
		assertNull(parser.parserAudio(app, "[1]"));
		List<AudioObj> clips = parser.parserAudio(app,
				"[{\"title\":\"ice cream\"},{\"audio_url\":\"http://audio.example/ice cream.mp3\"}]");
		assertEquals("", clips.get(0).aLink);
		assertEquals("", clips.get(1).aTitle);
		// A missing key becomes an empty string, and spaces in a link are encoded as %20.
		assertEquals("http://audio.example/ice%20cream.mp3", clips.get(1).aLink);
	}

	@Test
	public void menuSeparatorsAreLinesThatTakeNoTap() {
		List<Menu> items = Arrays.asList(new Menu(1, "Topic", null), new Menu(-1, "-----", null));
		final List<Menu> tapped = new ArrayList<Menu>();
		MenuAdapter adapter = new MenuAdapter(main, R.layout.item_menu, items, new MenuAdapter.MenuListener() {
			@Override
			public void OnClickItem(Menu item, int position) {
				tapped.add(item);
			}
		});
		ListView parent = new ListView(main);
		View topic = adapter.getView(0, null, parent);
		View separator = adapter.getView(1, null, parent);
		assertEquals(View.GONE, topic.findViewById(R.id.line).getVisibility());
		assertEquals(View.VISIBLE, separator.findViewById(R.id.line).getVisibility());
		assertEquals(View.GONE, separator.findViewById(R.id.item_menu_name).getVisibility());
		// The separator ignores taps, so only the topic reaches the listener.
		separator.performClick();
		topic.performClick();
		assertEquals(items.subList(0, 1), tapped);
	}

	@Test
	public void lessonAdapterLabelsLevelsAndFiltersByName() throws Exception {
		List<Lesson> lessons = new ArrayList<Lesson>();
		for (int topic = 1; topic <= 3; topic++) {
			lessons.addAll(Lesson.getAll(topic));
		}
		for (int i = 0; i < lessons.size(); i++) {
			lessons.get(i).decodeContent();
			// The lesson at position i gets level i-1, so position 0 has level -1, which has no
			// label, and the others get the labels Poor through Excellent.
			lessons.get(i).level = i - 1;
		}
		LessonAdapter adapter = new LessonAdapter(main, R.layout.item_list_lesson, lessons,
				LessonAdapter.TYPELAYOUT.LISTVIEW, null);
		ListView parent = new ListView(main);
		String[] labels = { "", "Poor", "Fair", "Good", "Very Good", "Excellent" };
		for (int i = 0; i < labels.length; i++) {
			View level = adapter.getView(i, null, parent).findViewById(R.id.esl_level);
			assertEquals(labels[i], text(adapter.getView(i, null, parent), R.id.esl_level));
			assertEquals(i == 0 ? View.INVISIBLE : View.VISIBLE, level.getVisibility());
		}

		filter(adapter, "SHIP");
		// The match ignores case: "SHIP" finds the lesson named with "ship".
		assertEquals(1, adapter.getCount());
		assertEquals("Short i: ship, sit, fill", adapter.getItem(0).name);
		filter(adapter, "");
		assertEquals(6, adapter.getCount());
		adapter.setListData(new ArrayList<Lesson>(lessons.subList(0, 2)));
		filter(adapter, "");
		// Filtering works over the list set last, not over the first one.
		assertEquals(2, adapter.getCount());
	}

	/**
	 * The filter computes on its own worker thread and posts the result to the main looper. The
	 * helper therefore sleeps and idles the looper, up to 200 times, about two seconds, until the
	 * listener reports completion.
	 */
	private static void filter(LessonAdapter adapter, String constraint) throws InterruptedException {
		final boolean[] done = { false };
		adapter.getFilter().filter(constraint, new Filter.FilterListener() {
			@Override
			public void onFilterComplete(int count) {
				done[0] = true;
			}
		});
		for (int i = 0; i < 200 && !done[0]; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done[0]);
	}

	@Test
	public void splitKeepsEmptyFieldsAndTimeBlinksOnOddSeconds() {
		// Leading, inner and trailing empty fields are all kept, separators may be longer than one
		// character, and text without a separator gives a single field.
		assertEquals(Arrays.asList("", "a"), StringUtil.split(",a", ","));
		assertEquals(Arrays.asList("a", "", "b", ""), StringUtil.split("a, , b, ", ", "));
		assertEquals(Arrays.asList("abc"), StringUtil.split("abc", ","));
		// 3724 seconds is 1 hour, 2 minutes and 4 seconds, shown with colons.
		assertEquals("01 : 02 : 04", StringUtil.getStringforTime(3724));
		// 605 seconds is 10 minutes and 5 seconds; for an odd second count the colons become
		// spaces.
		assertEquals("00   10   05", StringUtil.getStringforTime(605));
	}

	@Test
	public void bannerUrlCarriesTheOsKey() {
		// The OS key passed in becomes the type_os parameter.
		assertEquals("http://banners-host.example/moreapp.php?action=get_banner&type_os=android",
				new ServerConfigs().loadapp("android"));
	}
}

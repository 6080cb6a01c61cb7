/*
 * Plays through the quiz screen that a lesson opens. The helper presses Play and finds which of
 * the four answer buttons shows the playing clip's title. The quiz counts and navigates questions,
 * and Finish shows the score. Finishing saves a Static row and updates the lesson's practice count
 * and level, which the lesson grid later shows as a label. The second test builds a ten-clip
 * lesson and runs one quiz for each level band.
 */
package org.zalbeto.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.zalbeto.pronunciation.activity.BaseActivity;
import org.zalbeto.pronunciation.activity.LearningActivity;
import org.zalbeto.pronunciation.activity.MainActivity;
import org.zalbeto.pronunciation.activity.PracticeActivity;
import org.zalbeto.pronunciation.models.Lesson;
import org.zalbeto.pronunciation.models.Static;

public class PracticeActivityTest extends AppTest {
	private static final int[] ANSWERS = { R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four };

	/** Plays the current question's clip and gives the place of the button that names it. */
	private static int rightSlot(PracticeActivity practice) {
		practice.findViewById(R.id.btnPlay).performClick();
		String title = BaseActivity.auService.audioPlaying.aTitle;
		for (int slot = 0; slot < ANSWERS.length; slot++) {
			if (text(practice.getWindow().getDecorView(), ANSWERS[slot]).equals(title)) {
				return slot;
			}
		}
		throw new AssertionError("No answer names " + title);
	}

	@Test
	public void quizPlaysCountsAnswersMovesAndFinishesWithTheScore() {
		LearningActivity learning = openLesson(1);
		learning.findViewById(R.id.btnPractice).performClick();
		PracticeActivity practice = (PracticeActivity) next(learning);
		View screen = practice.getWindow().getDecorView();
		// Lesson 1 gives a five-question quiz.
		assertEquals("Current: 1 - Answered: 0 - All: 5", text(screen, R.id.status));

		for (int i = 0; i < 5; i++) {
			View answer = practice.findViewById(ANSWERS[rightSlot(practice)]);
			answer.performClick();
			assertEquals(R.drawable.bg_question_selected, shadowOf(answer.getBackground()).getCreatedFromResId());
			practice.findViewById(R.id.btnNext).performClick();
		}
		assertEquals("Current: 5 - Answered: 5 - All: 5", text(screen, R.id.status));
		practice.findViewById(R.id.btnPre).performClick();
		// Going back changes only the current question, not the answered count.
		assertEquals("Current: 4 - Answered: 5 - All: 5", text(screen, R.id.status));

		practice.findViewById(R.id.btnFinish).performClick();
		assertEquals("5 (Correct) / 5 (All) \n Mark: 100.0", text(screen, R.id.result));
		List<Static> saved = Static.getByIdLesson(1);
		assertEquals(1, saved.size());
		// One Static row is saved for this finish, carrying the mark.
		assertEquals(100f, saved.get(0).mark, 0f);
		Lesson lesson = Lesson.getLesson(1);
		assertEquals(1, lesson.practice);
		// A mark of 100 stores level 4, which the grid labels Excellent.
		assertEquals(4, lesson.level);

		MainActivity lessons = (MainActivity) start(main.getIntent());
		assertEquals("Excellent", text(row(lessons.findViewById(R.id.gridview), 0), R.id.esl_level));

		// Three clips make no quiz: the screen opens without one.
		PracticeActivity few = (PracticeActivity) start(new Intent(main, PracticeActivity.class).putExtra("idlesson", 8L));
		// With only three clips the quiz screen opens without navigation, and Next is left
		// invisible.
		assertEquals(View.INVISIBLE, few.findViewById(R.id.btnNext).getVisibility());
	}

	@Test
	public void marksFallInTheirLevelBandsAndTheAnswerCanBeOnAnyButton() {
		StringBuilder audio = new StringBuilder("[");
		for (int i = 0; i < 10; i++) {
			audio.append(i > 0 ? "," : "").append("{\"title\":\"word").append(i)
					.append("\",\"audio_url\":\"http://audio.example/clips/word").append(i).append(".mp3\"}");
		}
		Lesson lesson = new Lesson();
		lesson.id_topic = 1;
		lesson.name = "Ten words";
		lesson.url = "";
		lesson.content = "";
		lesson.audio = audio.append("]").toString();
		// Level -1 marks the lesson as never practised before the first quiz.
		lesson.level = -1;
		lesson.update();

		// Right answers out of ten, and the level that mark gives; the rest alternate wrong and
		// unanswered.
		int[][] bands = { { 9, 4 }, { 8, 3 }, { 5, 2 }, { 3, 1 }, { 2, 0 } };
		Set<Integer> slots = new HashSet<Integer>();
		for (int[] band : bands) {
			// A new quiz screen is opened for each band, and each finish overwrites the lesson's
			// level.
			PracticeActivity practice = (PracticeActivity) start(
					new Intent(main, PracticeActivity.class).putExtra("idlesson", lesson.getId()));
			for (int i = 0; i < 10; i++) {
				int slot = rightSlot(practice);
				slots.add(slot);
				if (i < band[0]) {
					practice.findViewById(ANSWERS[slot]).performClick();
				} else if (i % 2 == 0) {
					// The next button round always differs from the right one, so this answer is
					// wrong.
					practice.findViewById(ANSWERS[(slot + 1) % 4]).performClick();
				}
				practice.findViewById(R.id.btnNext).performClick();
			}
			practice.findViewById(R.id.btnFinish).performClick();
			assertEquals(band[1], Lesson.getLesson(lesson.getId()).level);
		}
		// Across all fifty questions the right answer appeared on each of the four buttons.
		assertEquals(4, slots.size());
	}
}

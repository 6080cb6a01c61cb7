/*
 * Robolectric tests for the statistics screen, which reads saved Static results for one lesson.
 * Tests save Static rows through the model stub, open StaticActivity with an "idlesson" extra, and
 * read back what the combined bar-and-line chart and the pie chart were given. One test opens it
 * from a lesson with no results; another checks the overlay menu filled from AppsServer on port
 * 80.
 */
package org.zalbeto.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zalbeto.pronunciation.activity.LearningActivity;
import org.zalbeto.pronunciation.activity.StaticActivity;
import org.zalbeto.pronunciation.models.Static;

import appsserver.AppsServer;

public class StaticActivityTest extends AppTest {

	/**
	 * The lesson id goes in the "idlesson" extra, the key StaticActivity is expected to read.
	 */
	private StaticActivity statistics(long idLesson) {
		return (StaticActivity) start(new Intent(main, StaticActivity.class).putExtra("idlesson", idLesson));
	}

	@Test
	public void noResultsShowsTheEmptyNote() {
		// No Static rows are saved in this test, so lesson 1 has no results to chart.
		LearningActivity learning = openLesson(1);
		learning.findViewById(R.id.btnStatic).performClick();
		StaticActivity stats = (StaticActivity) next(learning);
		assertEquals(View.VISIBLE, stats.findViewById(R.id.layoutEmpty).getVisibility());
		// The chart keeps null data when the screen never calls setData.
		assertNull(((CombinedChart) stats.findViewById(R.id.barChart)).getData());
	}

	@Test
	public void chartsGetAPointPerResultAndASlicePerFilledBand() {
		// Pairs straddle 50, 80 and 90, so each of the four bands gets two of the eight marks, 2
		// of 8 = 25 percent a slice.
		float[] marks = { 30, 49, 50, 79, 80, 89, 90, 100 };
		for (float mark : marks) {
			Static st = new Static();
			st.IdLesson = 1;
			st.numberQuestion = 10;
			// The cast binds before the division, so 49 gives 49 / 10 = 4 correct answers.
			st.numberCorrect = (int) mark / 10;
			st.mark = mark;
			st.save();
		}
		// A result of lesson 2 is saved so the counts below prove rows of other lessons are left
		// out: 8 entries, not 9.
		Static other = new Static();
		other.IdLesson = 2;
		other.save();

		StaticActivity stats = statistics(1);
		assertEquals(View.GONE, stats.findViewById(R.id.layoutEmpty).getVisibility());
		CombinedData data = ((CombinedChart) stats.findViewById(R.id.barChart)).getData();
		DataSet<?> bars = data.getBarData().getDataSetByIndex(0);
		DataSet<?> line = data.getLineData().getDataSetByIndex(0);
		assertEquals(marks.length, bars.getEntryCount());
		assertEquals(marks.length, line.getEntryCount());
		BarEntry first = (BarEntry) bars.getEntryForIndex(0);
		// The first result sits at x 0.5, half a step in from the axis start.
		assertEquals(0.5f, first.getX(), 0f);
		// Mark 30 gave 3 correct of 10, so the stack holds 10 - 3 = 7 first and the 3 correct
		// answers second.
		assertEquals(7f, first.getYVals()[0], 0f);
		assertEquals(3f, first.getYVals()[1], 0f);
		// Entry 7 is mark 100, the last one saved, so the line keeps save order and plots the mark
		// itself.
		assertEquals(100f, line.getEntryForIndex(7).getY(), 0f);

		DataSet<?> pie = ((PieChart) stats.findViewById(R.id.pieChart)).getData().getDataSetByIndex(0);
		List<String> slices = new ArrayList<String>();
		for (int i = 0; i < pie.getEntryCount(); i++) {
			PieEntry slice = (PieEntry) pie.getEntryForIndex(i);
			slices.add(slice.getLabel() + " " + slice.getY());
		}
		// Slices run from EXCELLENT down to FAIR, each with its percentage as the value.
		assertEquals(Arrays.asList("EXCELLENT 25.0", "VERY GOOD 25.0", "GOOD 25.0", "FAIR 25.0"), slices);
	}

	@Test
	public void moreFillsTheCrossMenuAndAnOverlayTapHidesIt() throws Exception {
		HttpServer server = AppsServer.start(80);
		try {
			StaticActivity stats = statistics(1);
			View overlay = stats.findViewById(R.id.croos_menu);
			stats.findViewById(R.id.btnMore).performClick();
			runBackground();
			// runBackground must come first, or the dialog may still show while the apps load.
			assertFalse(stats.dialogProgress.isShowing());
			assertEquals(View.VISIBLE, overlay.getVisibility());
			assertEquals(3, ((ListView) stats.findViewById(R.id.listviewapps)).getAdapter().getCount());
			// A tap on the dimmed overlay itself, not on the list, is what hides it.
			overlay.performClick();
			assertEquals(View.GONE, overlay.getVisibility());
		} finally {
			server.stop(0);
		}
	}
}

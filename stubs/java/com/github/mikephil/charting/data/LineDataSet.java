// Stand-in for MPAndroidChart's LineDataSet (no drawing); setters do nothing.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
	public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

	public LineDataSet(List<Entry> values, String label) {
		super(values, label);
	}

	public void setLineWidth(float v) {}
	public void setCircleColor(int v) {}
	public void setCircleRadius(float v) {}
	public void setFillColor(int v) {}
	/**
	 * The mode is not stored, unlike in MPAndroidChart.
	 */
	public void setMode(Mode v) {}
}

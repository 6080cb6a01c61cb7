// Stand-in for MPAndroidChart's LineData (no drawing).
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
	public LineData(LineDataSet... sets) {
		super(sets);
	}
}

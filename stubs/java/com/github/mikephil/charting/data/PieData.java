// Stand-in for MPAndroidChart's PieData (no drawing).
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
	public PieData(PieDataSet set) {
		super(set);
	}
}

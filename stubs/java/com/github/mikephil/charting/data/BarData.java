// Stand-in for MPAndroidChart's BarData (no drawing); setters do nothing.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
	public BarData(BarDataSet... sets) {
		super(sets);
	}

	public void setBarWidth(float v) {}
}

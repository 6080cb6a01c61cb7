// Stand-in for MPAndroidChart's CombinedData (no drawing). Its own set list
// stays empty: sets are reached through getBarData and getLineData.
package com.github.mikephil.charting.data;

public class CombinedData extends ChartData<DataSet<?>> {
	private BarData barData;
	private LineData lineData;

	public void setData(BarData v) { barData = v; }
	public void setData(LineData v) { lineData = v; }
	public BarData getBarData() { return barData; }
	public LineData getLineData() { return lineData; }

	// Largest x over the bar and line data; -Float.MAX_VALUE when neither has an entry.
	@Override
	public float getXMax() {
		float max = -Float.MAX_VALUE;
		if (barData != null) max = Math.max(max, barData.getXMax());
		if (lineData != null) max = Math.max(max, lineData.getXMax());
		return max;
	}
}

// Stand-in for MPAndroidChart's CombinedChart (no drawing); setters do nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends Chart<CombinedData> {
	public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

	private final YAxis axisLeft = new YAxis();
	private final YAxis axisRight = new YAxis();
	private final XAxis xAxis = new XAxis();

	public CombinedChart(Context context) {
		super(context);
	}

	public CombinedChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YAxis getAxisLeft() { return axisLeft; }
	public YAxis getAxisRight() { return axisRight; }
	public XAxis getXAxis() { return xAxis; }
	public void setDrawGridBackground(boolean v) {}
	public void setDrawBarShadow(boolean v) {}
	public void setHighlightFullBarEnabled(boolean v) {}
	/**
	 * The order is dropped, whereas MPAndroidChart draws the series in it.
	 */
	public void setDrawOrder(DrawOrder[] v) {}
}

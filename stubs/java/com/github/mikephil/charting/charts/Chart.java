// Stand-in for MPAndroidChart's Chart (no drawing): a View that keeps its data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
	private final Description description = new Description();
	private final Legend legend = new Legend();
	private T data;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * MPAndroidChart's setData also recomputes value ranges and redraws; here the data is only
	 * stored.
	 */
	public void setData(T data) { this.data = data; }
	public T getData() { return data; }
	public Description getDescription() { return description; }
	public Legend getLegend() { return legend; }
}

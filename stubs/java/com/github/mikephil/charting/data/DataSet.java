// Stand-in for MPAndroidChart's DataSet (no drawing); setters do nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class DataSet<T extends Entry> {
	private final List<T> values;
	private final String label;

	public DataSet(List<T> values, String label) {
		// Null values break here. MPAndroidChart makes them empty.
		this.values = values;
		this.label = label;
	}

	public int getEntryCount() { return values.size(); }
	public T getEntryForIndex(int index) { return values.get(index); }

	// Largest entry x; -Float.MAX_VALUE when the set is empty.
	public float getXMax() {
		float max = -Float.MAX_VALUE;
		for (T e : values) max = Math.max(max, e.getX());
		return max;
	}

	public void setAxisDependency(YAxis.AxisDependency v) {}
	public void setColors(int... v) {}
	public void setColor(int v) {}
	public void setValueTextColor(int v) {}
	public void setValueTextSize(float v) {}
	public void setDrawValues(boolean v) {}
}

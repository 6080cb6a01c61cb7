// Stand-in for MPAndroidChart's ChartData (no drawing); setters do nothing.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
	private final List<T> dataSets = new ArrayList<>();

	@SafeVarargs
	public ChartData(T... sets) {
		for (T set : sets) dataSets.add(set);
	}

	public void addDataSet(T set) { dataSets.add(set); }
	public int getDataSetCount() { return dataSets.size(); }

	// Null for an index out of range.
	public T getDataSetByIndex(int index) {
		return index >= 0 && index < dataSets.size() ? dataSets.get(index) : null;
	}

	// Largest entry x over all sets; -Float.MAX_VALUE when there are no entries.
	public float getXMax() {
		float max = -Float.MAX_VALUE;
		for (T set : dataSets) max = Math.max(max, set.getXMax());
		return max;
	}

	public void setValueTypeface(Typeface v) {}
}

// Stand-in for MPAndroidChart's AxisBase (no drawing); shared setters do nothing.
package com.github.mikephil.charting.components;

public abstract class AxisBase {
	public void setAxisMinimum(float v) {}
	public void setAxisMaximum(float v) {}
	public void setGranularity(float v) {}
	public void setDrawGridLines(boolean v) {}
}

// Stand-in for MPAndroidChart's XAxis (no drawing); setters do nothing.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
	public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED }

	public void setPosition(XAxisPosition v) {}
}

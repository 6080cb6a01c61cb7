// Stand-in for MPAndroidChart's BarEntry (no drawing): y is the sum of the stack.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
	private final float[] yVals;

	public BarEntry(float x, float[] vals) {
		super(x, sum(vals));
		yVals = vals;
	}

	public float[] getYVals() { return yVals; }

	private static float sum(float[] vals) {
		float s = 0f;
		for (float v : vals) s += v;
		return s;
	}
}

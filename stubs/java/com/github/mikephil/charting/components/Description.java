// Stand-in for MPAndroidChart's Description (no drawing); setters do nothing.
package com.github.mikephil.charting.components;

public class Description {
	public void setEnabled(boolean v) {}
}

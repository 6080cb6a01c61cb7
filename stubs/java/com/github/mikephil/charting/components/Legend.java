// Stand-in for MPAndroidChart's Legend (no drawing); setters do nothing.
package com.github.mikephil.charting.components;

/**
 * Only these few of MPAndroidChart's many Legend setters exist here.
 */
public class Legend {
	public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
	public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
	public enum LegendOrientation { HORIZONTAL, VERTICAL }

	public void setWordWrapEnabled(boolean v) {}
	public void setVerticalAlignment(LegendVerticalAlignment v) {}
	public void setHorizontalAlignment(LegendHorizontalAlignment v) {}
	public void setOrientation(LegendOrientation v) {}
	public void setDrawInside(boolean v) {}
}

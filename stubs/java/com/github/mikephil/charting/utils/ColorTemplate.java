// Stand-in for MPAndroidChart's ColorTemplate (no drawing).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
	/**
	 * These colours differ from MPAndroidChart's palette.
	 */
	public static final int[] VORDIPLOM_COLORS = {
		Color.rgb(250, 200, 120), Color.rgb(150, 220, 150), Color.rgb(120, 180, 240),
		Color.rgb(240, 150, 180), Color.rgb(200, 170, 240)
	};
}

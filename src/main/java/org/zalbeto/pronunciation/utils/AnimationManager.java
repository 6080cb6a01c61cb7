package org.zalbeto.pronunciation.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationManager {

	/**
	 * Loads the animation resource and starts it on the view.
	 */
	public void runAnimations(Context context, View view, int animRes) {
		// loadAnimation builds a new instance on each call, so views never share one.
		view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
	}
}

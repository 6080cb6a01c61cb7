/*
 * Returns a random int from minimum up to but not including maximum.
 */
package org.zalbeto.pronunciation.utils;

import java.util.Random;

public class AppUtil {
	public static int randomInteger(int minimum, int maximum) {
		Random rn = new Random();
		int range = maximum - minimum;
		// maximum must exceed minimum, or nextInt throws; randomInteger(2, 5) gives 2, 3 or 4.
		return rn.nextInt(range) + minimum;
	}
}

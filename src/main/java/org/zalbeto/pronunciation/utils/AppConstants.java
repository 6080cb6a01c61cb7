/*
 * Holds app-wide constants: a server address, an ad limit, five mark thresholds beside five level
 * codes, the cipher key and two identifiers.
 */
package org.zalbeto.pronunciation.utils;

public class AppConstants {
	public static final String URL_APP = "http://apps-host.example/api.php";

	public static final int MAX_SHOW_ADS = 3;

	/**
	 * Marks rise from 30 to 100, listed in the same order as the level codes 0 to 4 below.
	 */
	public final static float MARK_POOR = 30;
	public final static float MARK_FAIR = 50;
	public final static float MARK_GOOD = 80;
	public final static float MARK_VERYGOOD = 90;
	public final static float MARK_EXCELLENT = 100;

	public final static int LEVEL_POOR = 0;
	public final static int LEVEL_FAIR = 1;
	public final static int LEVEL_GOOD = 2;
	public final static int LEVEL_VERYGOOD = 3;
	public final static int LEVEL_EXCELLENT = 4;
	
	/**
	 * Lesson passes this key to AES256Cipher for both encoding and decoding, so changing it leaves
	 * rows saved earlier unreadable.
	 */
	public final static String KEY_DECODE="abcdefghijklmnopqrstuvwxyz111111";
	public final static String IDLESSON="idlesson";
	public final static String FULL_SCREEN_ID = "ca-app-pub-0000000000000000/0000000000";
}

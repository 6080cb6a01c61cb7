package org.zalbeto.pronunciation.models;

import android.graphics.Bitmap;

/**
 * One side menu entry; ID -1 marks a separator row.
 */
public class Menu {
	/**
	 * ID -1 makes the adapter draw a line and ignore taps.
	 */
	public int ID;
	public String name;
	public Bitmap bitmap;

	public Menu(int ID, String name, Bitmap bitmap) {
		this.ID = ID;
		this.name = name;
		this.bitmap = bitmap;
	}
}

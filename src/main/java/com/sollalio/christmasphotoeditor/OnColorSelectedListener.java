/*
 * Callback that receives a colour int once it is selected.
 */
package com.sollalio.christmasphotoeditor;

public interface OnColorSelectedListener {
	public abstract void onColorSelected(int color);
}

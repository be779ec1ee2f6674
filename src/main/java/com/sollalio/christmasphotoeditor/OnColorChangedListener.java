/*
 * Callback that receives a colour int when it changes.
 */
package com.sollalio.christmasphotoeditor;

public interface OnColorChangedListener {
	public abstract void onColorChanged(int color);
}

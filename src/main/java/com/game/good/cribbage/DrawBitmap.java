package com.game.good.cribbage;

import android.graphics.Bitmap;

/**
 * A bitmap designed at the base size, kept scaled to the view's ratio, with the position in view
 * pixels where it was last laid out. A null bitmap has no size and draws nothing.
 */
public class DrawBitmap {
	Main main;
	Bitmap source;
	Bitmap bitmap;
	int posX;
	int posY;

	public DrawBitmap(Main main, Bitmap source) {
		this.main = main;
		setBitmap(source);
	}

	/**
	 * Takes a new source bitmap, or the same one again after the ratio changed.
	 */
	public void setBitmap(Bitmap source) {
		this.source = source;
		if(source == null) {
			bitmap = null;
			return;
		}
		int width = Math.max(1, Math.round(source.getWidth() * main.getRatioX()));
		int height = Math.max(1, Math.round(source.getHeight() * main.getRatioX()));
		bitmap = Bitmap.createScaledBitmap(source, width, height, true);
	}
	public Bitmap getSource() {
		return source;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public int getWidth() {
		return (bitmap == null) ? 0 : bitmap.getWidth();
	}
	public int getHeight() {
		return (bitmap == null) ? 0 : bitmap.getHeight();
	}
	public void setPos(int posX, int posY) {
		this.posX = posX;
		this.posY = posY;
	}
	public int getPosX() {
		return posX;
	}
	public int getPosY() {
		return posY;
	}
}

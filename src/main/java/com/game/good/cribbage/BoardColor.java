package com.game.good.cribbage;

import android.graphics.Color;

/**
 * Board colours for the codes the settings screen offers (see R.array.board_color_values). Code 34
 * takes its own red, green and blue from the settings, and 100 the board image; neither comes here.
 */
public class BoardColor {
	static final int[] PALETTE = {
		Color.rgb(176, 124, 72),	// 0 wood
		Color.rgb(32, 96, 48),		// 1 green
		Color.rgb(40, 56, 120),		// 2 navy
		Color.rgb(120, 32, 40),		// 3 wine
		Color.rgb(48, 48, 48),		// 4 black
		Color.rgb(200, 200, 190),	// 5 ivory
	};

	/**
	 * A code outside the palette gives the first colour.
	 */
	public static int getColor(int code) {
		if(code < 0 || code >= PALETTE.length) {
			code = 0;
		}
		return PALETTE[code];
	}
}

package com.game.good.cribbage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the options that the settings screen (res/xml/preferences.xml) writes.
 */
public class Settings {
	SharedPreferences pref;

	public Settings(Context context) {
		pref = PreferenceManager.getDefaultSharedPreferences(context);
	}

	// 1-3 levels, 4 random, 5 beginner (BrainManager.initLevel)
	public int getLevel() {
		return getInt("level", 2);
	}
	// 1 five-card, 2 six-card, 3 seven-card
	public int getNetVariant() {
		return getInt("variant", 2);
	}
	// 0 the 60-hole board, 1 the 120-hole board
	public int getBoard() {
		return getInt("board", 0);
	}
	// below 100 a colour (34 the own red, green and blue), 100 and above the board image
	public int getBoardColor() {
		return getInt("board_color", 0);
	}
	public int getBoardColorRed() {
		return getInt("board_color_red", 180);
	}
	public int getBoardColorGreen() {
		return getInt("board_color_green", 140);
	}
	public int getBoardColorBlue() {
		return getInt("board_color_blue", 90);
	}
	// 1 the computer sometimes misses combinations
	public int getMissingCombinations() {
		return pref.getBoolean("missing_combinations", false) ? 1 : 0;
	}
	public boolean checkEnabledBoard() {
		return pref.getBoolean("show_board", true);
	}

	/**
	 * List and text preferences are stored as strings; an empty text gives the default.
	 */
	int getInt(String key, int def) {
		try {
			return Integer.parseInt(pref.getString(key, String.valueOf(def)));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}

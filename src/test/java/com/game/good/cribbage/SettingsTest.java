/*
 * The settings menu and the play screen's reaction to changed preferences are tested here. Each
 * test gets a fresh Main from setUp. back() writes preference pairs into the default store and
 * cycles that same activity through pause, stop, restart, start and resume, as returning from the
 * settings screen does. It then settles the looper and renders vPanel to a bitmap. hasColor and
 * boardCentre read pixels from that bitmap, so the tests check what is drawn as well as engine
 * values such as target score and hand size.
 */
package com.game.good.cribbage;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, and the board following it on return.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class SettingsTest {
	/**
	 * The controller is kept so back() can drive lifecycle steps on this same activity instance.
	 */
	ActivityController<Main> controller;
	Main main;
	SharedPreferences pref;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// This is the default preference store, the one the tests treat as the settings screen's
		// storage.
		pref = PreferenceManager.getDefaultSharedPreferences(main);
	}

	/**
	 * Sets the options, as the settings screen does, and comes back to the play screen.
	 */
	Bitmap back(String... keyValues) {
		SharedPreferences.Editor editor = pref.edit();
		// Arguments are read as key, value pairs, so an odd count throws on keyValues[i + 1]. The
		// text "false" is stored as a boolean and every other value as a string, so numeric
		// options such as "2" are saved as strings.
		for(int i=0; i<keyValues.length; i+=2) {
			if(keyValues[i + 1].equals("false")) editor.putBoolean(keyValues[i], false); else editor.putString(keyValues[i], keyValues[i + 1]);
		}
		// commit writes synchronously, so the values are in place before the lifecycle calls below
		// make Main read them.
		editor.commit();
		// Going through restart rather than recreating checks that the existing Main picks up
		// changes on return.
		controller.pause().stop().restart().start().resume();
		MainStart.settle(main);
		Bitmap screen = Bitmap.createBitmap(main.vPanel.getWidth(), main.vPanel.getHeight(), Bitmap.Config.ARGB_8888);
		main.vPanel.draw(new Canvas(screen));
		return screen;
	}
	/**
	 * The scan stops at the first pixel that exactly equals the colour; if no pixel matches, every
	 * pixel is checked before returning false.
	 */
	boolean hasColor(Bitmap screen, int color) {
		for(int x=0; x<screen.getWidth(); x++) {
			for(int y=0; y<screen.getHeight(); y++) {
				if(screen.getPixel(x, y) == color) return true;
			}
		}
		return false;
	}
	/**
	 * The point is in screen coordinates: Main's start offsets plus the board's position plus half
	 * its size. For example, a board 200 wide at x 50 with a start offset of 10 gives x 160.
	 */
	int boardCentre(Bitmap screen) {
		PanelViewBoard board = main.vPanel.board;
		return screen.getPixel(main.getStartPosXPlusDiffX() + board.getBoardPosX() + board.getBoardWidth() / 2,
			main.getStartPosYPlusDiffY() + board.getBoardPosY() + board.getBoardHeight() / 2);
	}

	@Test
	public void menuOpensEverySetting() {
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The started intent is only recorded, not launched, so the settings activity is built
		// directly to look up its preferences.
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		for(String key : new String[] { "level", "variant", "board", "board_color", "board_color_red",
				"board_color_green", "board_color_blue", "missing_combinations", "show_board" }) {
			assertNotNull(key, settings.findPreference(key));
		}
	}

	@Test
	public void board120OnlyWithSixCards() {
		// The colour at pixel (7, 7) of the 120-hole board line bitmap serves as a marker for that
		// board being drawn anywhere on screen.
		int line = main.bmpManager.bmpBoard120Line11.getPixel(7, 7);
		assertTrue(hasColor(back("variant", "2", "board", "1"), line));
		assertEquals(121, main.engine.getTargetScore());
		// another variant keeps the 60-hole board, and starts a new game with its own target
		assertFalse(hasColor(back("variant", "3"), line));
		assertEquals(181, main.engine.getTargetScore());
		assertEquals(7, main.engine.getCountHand());
		// the play screen made anew after the settings (its process ended meanwhile) follows them too
		pref.edit().putString("variant", "1").commit();
		controller.pause().stop().destroy();
		main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(61, main.engine.getTargetScore());
	}

	@Test
	public void boardColours() {
		// The checks cover a preset colour from BoardColor, then value 34 with custom red, green
		// and blue keys, then value 100, and finally show_board off, each read at the board
		// centre.
		assertEquals(BoardColor.getColor(2), boardCentre(back("board_color", "2")));
		assertEquals(Color.rgb(10, 200, 30), boardCentre(back("board_color", "34",
			"board_color_red", "10", "board_color_green", "200", "board_color_blue", "30")));
		assertEquals(Color.rgb(156, 107, 60), boardCentre(back("board_color", "100")));
		assertEquals(Color.rgb(30, 107, 53), boardCentre(back("show_board", "false")));
	}
}

/*
 * Saving and resuming a game across the activity lifecycle is tested here. A Main is built under
 * Robolectric, played into pegging through GameTest's helpers and MainStart.settle, and captured
 * as one text snapshot plus encoded message bitmaps. It is then torn down with pause, stop and
 * destroy, and a fresh Main must reproduce that capture exactly. A second test uses the same
 * teardown and rebuild to check that the account ID and password survive only while saveId is set.
 */
package com.game.good.cribbage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.game.good.cribbage.EngineTest.card;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Leaving the app saves the game, and starting it again resumes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class SaveTest {
	/**
	 * Each card becomes its data string plus a space, and a null slot becomes "-". A hand with an
	 * empty third slot therefore still yields three tokens, so gaps in a hand are part of the
	 * comparison.
	 */
	static String cards(Card[] cards) {
		StringBuilder text = new StringBuilder();
		for(Card card : cards) {
			text.append((card == null) ? "-" : card.getDataString()).append(' ');
		}
		return text.toString();
	}
	/**
	 * Hands, discard pile, crib, starter, discard point, the four pegs, phase, dealer, turn, the
	 * panel's backup hand and the title are joined with "|". When the snapshot is compared as one
	 * string, a field that fails to restore shows up in its own section of the diff.
	 */
	static String state(Main main) {
		Engine engine = main.engine;
		return cards(engine.layout.handS) + "|" + cards(engine.layout.handN) + "|" + cards(engine.layout.discard.getCardList())
			+ "|" + cards(engine.getCrib().getCardList()) + "|" + engine.getStarter().getDataString() + "|" + engine.getDiscardPoint()
			+ "|" + engine.pegS1 + "," + engine.pegS2 + "," + engine.pegN1 + "," + engine.pegN2
			+ "|" + engine.phase + "," + engine.dealer + "," + engine.turn + "|" + cards(main.vPanel.backupHandS) + main.getTitle();
	}

	@Test
	public void pauseInPeggingAndResume() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		MainStart.settle(main);
		GameTest.deal(main, card(Card.SUIT_CLUB, 10));
		// Two hand cards are selected and the first button is pressed, then one card is played;
		// the phase assertion below confirms these steps reached pegging.
		GameTest.tapHand(main, 4);
		GameTest.tapHand(main, 5);
		GameTest.tap(main, PanelView.BUTTON_X, PanelView.BUTTON1_Y);
		GameTest.tapHand(main, 0);
		assertEquals(Engine.PHASE_PLAY, main.engine.phase);
		// Saving with two or more cards on the discard pile makes the round trip cover a non-empty
		// pile.
		assertTrue(main.engine.layout.discard.getCount() >= 2);
		String state = state(main);
		// Bitmap equality is by identity, so the message images are compared through
		// encDrawBitmapMsg's int arrays, whose contents assertArrayEquals checks element by
		// element.
		int[] msgS = main.vPanel.encDrawBitmapMsg(main.vPanel.bmpDrawMsgS);
		int[] msgN = main.vPanel.encDrawBitmapMsg(main.vPanel.bmpDrawMsgN);
		int widthS = main.vPanel.drawMsgWidthS;
		// Saving must happen somewhere in this pause, stop and destroy sequence, because the next
		// buildActivity starts a new Main with nothing carried over in memory.
		controller.pause().stop().destroy();

		Main resumed = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals(state, state(resumed));
		assertArrayEquals(msgS, resumed.vPanel.encDrawBitmapMsg(resumed.vPanel.bmpDrawMsgS));
		assertArrayEquals(msgN, resumed.vPanel.encDrawBitmapMsg(resumed.vPanel.bmpDrawMsgN));
		assertEquals(widthS, resumed.vPanel.drawMsgWidthS);
		// play goes on where it was
		MainStart.settle(resumed);
		// After settling runs any delayed tasks, the turn being 1 shows the resumed game kept
		// moving from the saved position.
		assertEquals(1, resumed.engine.turn);
	}

	@Test
	public void onlineIdKeptOnlyWhenSaved() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		NetOnlineServicePrivate account = controller.get().netOnlineServicePrivate;
		// With saveId set, the ID and password put on the account must come back unchanged in the
		// next Main.
		account.saveId = true;
		account.userID = "player";
		account.userPassword = "secret";
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(Main.class).setup();
		account = controller.get().netOnlineServicePrivate;
		assertEquals("player", account.userID);
		assertEquals("secret", account.userPassword);

		// Clearing saveId before teardown must make the following start read empty strings rather
		// than the earlier values.
		account.saveId = false;
		controller.pause().stop().destroy();
		account = Robolectric.buildActivity(Main.class).setup().get().netOnlineServicePrivate;
		assertEquals("", account.userID);
		assertEquals("", account.userPassword);
	}
}

/*
 * Robolectric tests on a fixed landscape screen that play through Main only by taps on vPanel, at
 * points given in PanelView's layout units and scaled by main.ratio from the start position. deal
 * fixes known hands after the cut, and pegging rescores the played cards on its own so the
 * engine's pegging totals can be checked against it. One test follows a whole hand through
 * pegging, show, muggins and crib; another ends a game at the target and checks the peg animation,
 * the result dialog and the new game after it.
 */
package com.game.good.cribbage;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static com.game.good.cribbage.EngineTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Whole hands and games through Main, by taps on the play view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class GameTest {
	static final int S = Card.SUIT_SPADE, H = Card.SUIT_HEART, D = Card.SUIT_DIAMOND, C = Card.SUIT_CLUB;

	static void tap(Main main, int x, int y) {
		// The 5-unit offset lands the tap just inside the element's corner rather than on its
		// edge.
		MainStart.tap(main, main.startPosX + (x + 5) * main.ratio, main.startPosY + (y + 5) * main.ratio);
	}
	static void tapHand(Main main, int index) {
		tap(main, PanelView.HAND_X + index * PanelView.HAND_STEP, PanelView.HAND_S_Y);
	}
	static Main start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		MainStart.settle(main);
		return main;
	}
	/**
	 * Cuts until a deal, then lays the player's 5,5,5,J,9,7 and the computer's 2,4,6,8,Q,K, with
	 * the starter on the pile.
	 */
	static void deal(Main main, Card starter) {
		// Keeps tapping the cut spread, however many taps that takes, until the engine reaches
		// PHASE_DISCARD.
		while(main.engine.phase != Engine.PHASE_DISCARD) {
			tap(main, PanelView.CUT_X, PanelView.MID_Y);
		}
		Card[] handS = { card(H, 5), card(D, 5), card(S, 5), card(H, 11), card(C, 9), card(D, 7) };
		Card[] handN = { card(S, 2), card(D, 4), card(C, 6), card(H, 8), card(S, 12), card(D, 13) };
		// The dealt hands are overwritten so every score that follows can be worked out
		// beforehand.
		System.arraycopy(handS, 0, main.engine.layout.handS, 0, handS.length);
		System.arraycopy(handN, 0, main.engine.layout.handN, 0, handN.length);
		main.engine.layout.pile.pushCard(starter);
	}

	@Test
	public void startShowsBoardAndTitle() {
		Main main = start();
		assertEquals("Cribbage - You 0, Computer 0", main.getTitle().toString());
		Bitmap screen = Bitmap.createBitmap(main.vPanel.getWidth(), main.vPanel.getHeight(), Bitmap.Config.ARGB_8888);
		main.vPanel.draw(new Canvas(screen));
		// each side's first peg stands in its start hole
		assertPeg(main, screen, main.vPanel.board.bmpAreaBoardInitS[0], main.bmpManager.bmpBoard60Peg1);
		assertPeg(main, screen, main.vPanel.board.bmpAreaBoardInitN[1], main.bmpManager.bmpBoard60Peg2);
	}
	static void assertPeg(Main main, Bitmap screen, DrawBitmap hole, Bitmap peg) {
		// The peg's pixel at (10, 10) is compared with the screen 10 layout units into the hole;
		// only y is shifted by startPosY.
		int half = Math.round(10 * main.ratio);
		assertEquals(peg.getPixel(10, 10), screen.getPixel(hole.getPosX() + half, main.startPosY + hole.getPosY() + half));
	}

	/**
	 * Replays the pegging from the cards in the order played: 15 and 31 score 2, pairs and runs
	 * at the end of the count, a go (a card that doesn't fit) and the last card 1.
	 */
	static int[] pegging(Card[] played, Card[] handS) {
		// Indexed by side, 1 the player and 2 the computer; slot 0 stays 0 here, as last is set
		// before any score is added.
		int[] score = new int[3];
		ArrayList<Card> count = new ArrayList<Card>();
		int total = 0;
		int last = 0;
		for(Card card : played) {
			int value = Math.min(card.getRank(), 10);
			// A card that would pass 31 means a go: the previous player gets 1 and the count
			// starts again, e.g. a ten on 25.
			if(total + value > 31) {
				score[last]++;
				count.clear();
				total = 0;
			}
			last = new Engine(null).getCardListIndexFromCard(handS, card) >= 0 ? 1 : 2;
			count.add(card);
			total += value;
			score[last] += (total == 15 || total == 31) ? 2 : 0;
			int same = 1;
			while(same < count.size() && count.get(count.size() - 1 - same).getRank() == card.getRank()) {
				same++;
			}
			// same counts equal ranks at the end of the count: two give 2, three 6, four 12.
			score[last] += new int[] { 0, 0, 2, 6, 12 }[same];
			// The longest tail is tried first and the loop breaks, so shorter runs inside it are
			// not counted too; after K, 4, 6, 5 the tail of four fails (low 4, run 3) and 4, 6, 5
			// scores 3.
			for(int size = count.size(); size >= 3; size--) {
				boolean[] ranks = new boolean[15];
				int low = 14;
				for(Card c : count.subList(count.size() - size, count.size())) {
					ranks[c.getRank()] = true;
					low = Math.min(low, c.getRank());
				}
				int run = 0;
				while(low + run < 15 && ranks[low + run]) run++;
				if(run == size) {
					score[last] += size;
					break;
				}
			}
			if(total == 31) {
				count.clear();
				total = 0;
			}
		}
		// The last card scores 1 unless the count ended on 31, which already cleared it.
		score[last] += (total > 0) ? 1 : 0;
		return score;
	}

	@Test
	public void wholeHand() {
		Main main = start();
		// the player keeps 5,5,5,J: 20 with the ten starter; any four of the computer's six make 0
		deal(main, card(C, 10));
		Engine engine = main.engine;
		int dealer = engine.getDealer();
		tapHand(main, 4);
		tapHand(main, 5);
		tap(main, PanelView.BUTTON_X, PanelView.BUTTON1_Y);
		while(engine.phase == Engine.PHASE_PLAY) {
			int index = 0;
			while(!engine.checkDiscard(index)) index++;
			tapHand(main, index);
		}
		// Played cards are credited to the player by matching them against backupHandS.
		int[] expected = pegging(engine.layout.discard.getCardList(), main.vPanel.backupHandS);
		assertEquals(expected[1], engine.getScore(1));
		assertEquals(expected[2], engine.getScore(2));

		int crib = 0;
		while(engine.getDealer() == dealer) {
			// The crib is totalled once showStep reaches 2, before that step moves on.
			if(engine.showStep == 2) {
				crib = engine.getCombTotal(engine.getAllComb());
			}
			if(engine.turn == 2) {
				tap(main, 0, 0);
			} else if(engine.showStep < 2) {
				// declare the three fives: three of a kind and fifteen, 8
				tap(main, PanelView.PLAY_X, PanelView.MID_Y);
				tap(main, PanelView.PLAY_X + PanelView.HAND_STEP, PanelView.MID_Y);
				tap(main, PanelView.PLAY_X + 2 * PanelView.HAND_STEP, PanelView.MID_Y);
				tap(main, PanelView.BUTTON_X, PanelView.BUTTON1_Y);
				assertEquals(expected[1] + 8, engine.getScore(1));
				// declared already
				tap(main, PanelView.PLAY_X, PanelView.MID_Y);
				tap(main, PanelView.PLAY_X + PanelView.HAND_STEP, PanelView.MID_Y);
				tap(main, PanelView.PLAY_X + 2 * PanelView.HAND_STEP, PanelView.MID_Y);
				tap(main, PanelView.BUTTON_X, PanelView.BUTTON1_Y);
				assertEquals(expected[1] + 8, engine.getScore(1));
				// The second button stops declaring; the hand's 20 less the 8 declared leaves 12
				// for the computer's muggins.
				tap(main, PanelView.BUTTON_X, PanelView.BUTTON2_Y);
			} else {
				tap(main, PanelView.BUTTON_X, PanelView.BUTTON2_Y);
			}
		}
		// the computer: its own 0, muggins 12 on the player's hand, and the crib
		assertEquals(expected[1] + 8, engine.getScore(1));
		assertEquals(expected[2] + 12 + crib, engine.getScore(2));
		assertEquals(Math.max(engine.pegS1, engine.pegS2), engine.getScore(1));
		// The deal passes to the other side, 3 - dealer.
		assertEquals(3 - dealer, engine.getDealer());
		assertEquals(Engine.PHASE_DISCARD, engine.phase);
		assertEquals(6, engine.getCardCount(engine.layout.handS));
		assertEquals("Cribbage - You " + engine.getScore(1) + ", Computer " + engine.getScore(2), main.getTitle().toString());
	}

	@Test
	public void gameEndsAtTarget() {
		Main main = start();
		deal(main, card(C, 11));
		main.engine.dealer = 1;
		main.engine.pegS1 = 119;
		main.engine.pegS2 = 115;
		tapHand(main, 0);
		tapHand(main, 1);
		// the jack starter gives the dealer 2: the rear peg slides to the end, and 121 wins
		long time = android.os.SystemClock.uptimeMillis();
		float x = (PanelView.BUTTON_X + 5) * main.ratio, y = main.startPosY + (PanelView.BUTTON1_Y + 5) * main.ratio;
		main.vPanel.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		main.vPanel.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_UP, x, y, 0));
		// pegS2 at 115 is the rear peg, so it is the one that moves, to the end hole.
		assertTrue(main.vPanel.anmFlgPegS2);
		assertEquals(main.vPanel.board.bmpAreaBoardEndS, main.vPanel.pegTo);
		MainStart.settle(main);
		assertEquals(false, main.vPanel.anmFlgPegS2);
		assertEquals(Engine.PHASE_END, main.engine.phase);
		assertTrue(main.vPanel.isShowingDialog);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("You 121\nComputer 0\nYou win", shadowOf(dialog).getMessage().toString());
		// The positive button starts a new game: cut phase and scores back to 0.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		MainStart.settle(main);
		assertEquals(Engine.PHASE_CUT, main.engine.phase);
		assertEquals(0, main.engine.getScore(1));
		assertEquals(false, main.vPanel.isShowingDialog);
	}
}

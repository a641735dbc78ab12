/*
 * Robolectric tests that build a fresh Main activity for each test and drive its Engine and
 * computer players directly, setting dealer, turn, hands and piles by hand rather than by taps.
 * One test runs every level and variant through saved preferences and plays a whole deal, checking
 * that each choice is legal. The others lay fixed cards and compare a brain's choice with an
 * answer worked out by hand.
 */
package com.game.good.cribbage;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.game.good.cribbage.EngineTest.card;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The computer's choices at every level.
 */
@RunWith(RobolectricTestRunner.class)
public class BrainTest {
	static final int S = Card.SUIT_SPADE, H = Card.SUIT_HEART, D = Card.SUIT_DIAMOND, C = Card.SUIT_CLUB;
	Main main;
	Engine engine;

	@Before
	public void setUp() {
		// setup() runs the activity through its lifecycle, so main.engine and main.brainManager
		// exist, and brains built from main share this engine.
		main = Robolectric.buildActivity(Main.class).setup().get();
		engine = main.engine;
	}

	@Test
	public void everyLevelChoosesLegally() {
		for(int level=1; level<=5; level++) {
			for(int variant=1; variant<=3; variant++) {
				// Level and variant are saved as strings, the form Settings.getInt parses;
				// commit() stores them before newGame runs.
				PreferenceManager.getDefaultSharedPreferences(main).edit()
					.putString("level", String.valueOf(level)).putString("variant", String.valueOf(variant)).commit();
				main.newGame();
				engine.turn = 2;
				assertNotNull(engine.layout.cut[main.brainManager.checkCut()]);
				engine.deal();
				engine.turn = 1;
				int[] discard = main.brainManager.checkDiscard();
				assertNotEquals(discard[0], discard[1]);
				engine.discard(discard);
				Card[] crib = engine.getCrib().getCardList();
				assertEquals(4, engine.removeNullFromCardList(crib).length);
				// four different cards
				for(int i=0; i<4; i++) {
					// getCardListIndexFromCard returns the first matching slot, so a repeat of an
					// earlier card would give an index below i.
					assertEquals(i, engine.getCardListIndexFromCard(crib, crib[i]));
				}
				assertEquals(engine.getCountHand() - 2, engine.getCardCount(engine.layout.handN));
				// 3 - turn swaps sides 1 and 2: if the side to move can't play but the other can,
				// the turn passes; if neither can, resetCount starts a new count, without which
				// this loop would never end.
				while(engine.getCardCount(engine.layout.handS) + engine.getCardCount(engine.layout.handN) > 0) {
					if(engine.canPlay(engine.turn)) {
						int index = main.brainManager.checkPlay();
						assertTrue(engine.checkDiscard(index));
						engine.playCard(index);
						engine.endPlay();
					} else if(engine.canPlay(3 - engine.turn)) {
						engine.turn = 3 - engine.turn;
					} else {
						engine.resetCount();
					}
				}
			}
		}
	}

	@Test
	public void level3DealerKeepsTheBestFour() {
		engine.dealer = 2;
		engine.turn = 2;
		Card[] hand = { card(S, 5), card(H, 5), card(D, 5), card(C, 11), card(S, 2), card(H, 9) };
		System.arraycopy(hand, 0, engine.layout.handN, 0, hand.length);
		// 5,5,5,J make 14 on their own; no other four come near
		int[] discard = new BrainLv3(main).checkDiscard();
		Arrays.sort(discard);
		// Sorting makes the order of the two indexes irrelevant; slots 4 and 5 hold the 2 and the
		// 9.
		assertArrayEquals(new int[] { 4, 5 }, discard);
	}

	@Test
	public void level2And3PlayFifteenAndThirtyOne() {
		for(Brain brain : new Brain[] { new BrainLv2(main), new BrainLv3(main) }) {
			engine.layout.initLayout();
			engine.discardEnableIndex = 0;
			engine.turn = 2;
			engine.layout.discard.pushCard(card(C, 5));
			Card[] hand = { card(S, 2), card(H, 10), card(D, 4), card(C, 3) };
			System.arraycopy(hand, 0, engine.layout.handN, 0, hand.length);
			// With a 5 on the count, the ten at index 1 makes 15, while the 2, 4 and 3 would give
			// only 7, 9 and 8.
			assertEquals(1, brain.checkPlay());

			// at 26 after K, A, Q the five makes 31; the ten doesn't fit
			engine.layout.discard.pushCard(card(S, 13));
			engine.layout.discard.pushCard(card(H, 1));
			engine.layout.discard.pushCard(card(D, 12));
			engine.layout.handN[0] = card(S, 5);
			engine.layout.handN[1] = card(H, 10);
			// The null slot stands for a card already played, which the brain must skip; the four
			// at index 3 would reach only 30.
			engine.layout.handN[2] = null;
			engine.layout.handN[3] = card(C, 4);
			assertEquals(0, brain.checkPlay());
		}
	}

	@Test
	public void fullShowAndMugginsWithoutMissing() {
		// With side 1 dealing and showStep 0, the hand shown is handN, the non-dealer's.
		engine.dealer = 1;
		engine.turn = 2;
		engine.showStep = 0;
		engine.layout.pile.pushCard(card(C, 5));
		Card[] hand = { card(S, 5), card(H, 6), card(D, 4), card(C, 11) };
		System.arraycopy(hand, 0, engine.layout.handN, 0, hand.length);
		CardComb[] all = engine.getAllComb();
		// The first two combinations found stand for what was declared, so muggins must return
		// exactly the rest.
		ArrayList<CardComb> declared = new ArrayList<CardComb>(Arrays.asList(all).subList(0, 2));
		for(Brain brain : new Brain[] { new BrainLv0(main), new BrainLv1(main), new BrainLv2(main), new BrainLv3(main) }) {
			CardComb[] show = brain.checkShow();
			assertEquals(all.length, show.length);
			for(CardComb comb : all) {
				// hasComb tests membership, so a brain may list the combinations in any order.
				assertTrue(engine.hasComb(Arrays.asList(show), comb));
			}
			CardComb[] muggins = brain.checkMuggins(declared);
			assertEquals(all.length - 2, muggins.length);
			assertEquals(engine.getCombTotal(all) - engine.getCombTotal(declared.toArray(new CardComb[0])), engine.getCombTotal(muggins));
		}
	}
}

package com.game.good.cribbage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules of Engine; every expected total is worked out by hand.
 */
public class EngineTest {
	static final int S = Card.SUIT_SPADE, H = Card.SUIT_HEART, D = Card.SUIT_DIAMOND, C = Card.SUIT_CLUB;

	static Card card(int suit, int rank) {
		Card card = new Card();
		card.setKey((suit - 1) * 13 + rank - 1);
		card.setSuit(suit);
		card.setRank(rank);
		return card;
	}

	/**
	 * An engine showing the non-dealer's hand (the player's), or the dealer's crib.
	 */
	static Engine show(boolean crib, Card starter, Card... cards) {
		Engine engine = new Engine(null);
		engine.dealer = 2;
		engine.turn = crib ? 2 : 1;
		engine.showStep = crib ? 2 : 0;
		for(int i=0; i<cards.length; i++) {
			if(crib) engine.layout.cribN.pushCard(cards[i]); else engine.layout.handS[i] = cards[i];
		}
		engine.layout.pile.pushCard(starter);
		return engine;
	}
	static Engine variant(int variant, Engine engine) {
		engine.variant = variant;
		return engine;
	}
	static int total(Engine engine) {
		return engine.getCombTotal(engine.getAllComb());
	}

	@Test
	public void showTotals() {
		// 5,5,5 and the jack of the starter's suit, starter a 5: fifteens 16, four of a kind 12, nobs 1
		assertEquals(29, total(show(false, card(C, 5), card(S, 5), card(H, 5), card(D, 5), card(C, 11))));
		// 6,7,7,8 with a king: fifteens 7+8 twice 4, pair 2, two runs of three 6
		assertEquals(12, total(show(false, card(S, 13), card(S, 6), card(H, 7), card(D, 7), card(C, 8))));
		// 2,4,6,8 with a king: no fifteen, pair, run or flush
		assertEquals(0, total(show(false, card(S, 13), card(S, 2), card(D, 4), card(C, 6), card(H, 8))));
	}

	@Test
	public void flushAndNobs() {
		Card[] hearts = { card(H, 2), card(H, 4), card(H, 6), card(H, 8) };
		assertEquals(4, total(show(false, card(S, 13), hearts)));
		assertEquals(5, total(show(false, card(H, 13), hearts)));
		assertEquals(0, total(show(true, card(S, 13), hearts)));
		assertEquals(5, total(show(true, card(H, 13), hearts)));
		// five-card game: a hand keeps three, the crib still needs the starter
		Card[] three = { card(H, 2), card(H, 4), card(H, 6) };
		assertEquals(3, total(variant(1, show(false, card(S, 13), three))));
		assertEquals(4, total(variant(1, show(false, card(H, 13), three))));
		assertEquals(5, total(variant(1, show(true, card(H, 13), hearts))));
		// seven-card game: four of five in a suit is none (three eights 6, fifteens 8+6+A three times 6)
		assertEquals(12, total(variant(3, show(false, card(S, 8), card(C, 8), card(H, 6), card(H, 4), card(H, 8), card(H, 1)))));
		Card[] five = { card(H, 2), card(H, 4), card(H, 6), card(H, 8), card(H, 10) };
		assertEquals(5, total(variant(3, show(false, card(S, 13), five))));
		assertEquals(6, total(variant(3, show(false, card(H, 13), five))));

		Engine engine = new Engine(null);
		assertEquals(7, engine.getComb(new Card[] { card(H, 11) }, card(H, 3)));
		assertNull(engine.getCombList(new Card[] { card(H, 11) }, card(S, 3)));
		assertNull(engine.getCombList(new Card[] { card(H, 11) }, null));
	}

	@Test
	public void removeAllCombDub() {
		// three sevens and an ace: three of a kind 6 (not its pairs too), fifteens 7+7+A three times 6
		assertEquals(12, total(show(false, card(S, 13), card(S, 7), card(H, 7), card(D, 7), card(C, 1))));
		// 3,4,5,6 with a king: a run of four 4 (not its runs of three), fifteens 4+5+6 and 5+K 4
		assertEquals(8, total(show(false, card(S, 13), card(S, 3), card(H, 4), card(D, 5), card(C, 6))));
		// a repeat is dropped
		Engine engine = new Engine(null);
		Card[] pair = { card(S, 9), card(H, 9) };
		CardComb[] list = engine.removeAllCombDub(new CardComb[] { new CardComb(pair, 2), new CardComb(pair.clone(), 2) });
		assertEquals(1, list.length);
	}

	@Test
	public void muggins() {
		Card five = card(S, 5), ten = card(H, 10);
		Engine engine = show(false, card(C, 2), five, ten, card(D, 10), card(C, 12));
		// fifteens 5+10, 5+10, 5+Q, pair of tens
		assertEquals(8, total(engine));
		ArrayList<CardComb> declared = new ArrayList<CardComb>();
		declared.add(new CardComb(new Card[] { ten, five }, 1));
		CardComb[] missed = engine.getAllMuggins(declared);
		assertEquals(3, missed.length);
		assertEquals(6, engine.getCombTotal(missed));
		assertFalse(engine.hasComb(Arrays.asList(missed), declared.get(0)));
	}

	static int play(Engine engine, int side, Card card) {
		engine.turn = side;
		engine.getPlayerHand()[0] = card;
		int point = engine.playCard(0);
		engine.endPlay();
		return point;
	}

	@Test
	public void pegging() {
		Engine engine = new Engine(null);
		assertEquals(0, play(engine, 1, card(S, 3)));
		assertEquals(2, play(engine, 2, card(H, 3)));
		assertEquals(6, play(engine, 1, card(D, 3)));
		assertEquals(12, play(engine, 2, card(C, 3)));

		engine = new Engine(null);
		assertEquals(0, play(engine, 1, card(S, 7)));
		assertEquals(2, play(engine, 2, card(H, 8)));
		assertEquals(0, play(engine, 1, card(D, 13)));
		assertEquals(2, play(engine, 2, card(C, 6)));

		engine = new Engine(null);
		play(engine, 1, card(S, 13));
		play(engine, 2, card(H, 4));
		play(engine, 1, card(H, 6));
		// 4, 6, 5 is a run of three at 25
		assertEquals(3, play(engine, 2, card(D, 5)));
		// a card past 31 can't be played
		engine.turn = 1;
		engine.layout.handS[1] = card(D, 12);
		engine.layout.handS[2] = card(C, 6);
		assertFalse(engine.checkDiscard(1));
		assertTrue(engine.checkDiscard(2));
		assertFalse(engine.checkDiscard(3));
		// 31 scores 2, and the count starts again
		assertEquals(2, engine.playCard(2));
		engine.endPlay();
		assertEquals(0, engine.getDiscardPoint());
		// 5, 6, 7 lies across the new count, so it is no run
		assertEquals(0, play(engine, 2, card(S, 7)));
	}

	@Test
	public void pegsLeapAndTheGameEnds() {
		Engine engine = new Engine(null);
		engine.variant = 1;
		// peg 1 leaves the start first, then the rear peg leaps past the front one
		assertEquals(1, engine.movePeg(2, 3));
		assertEquals(2, engine.movePeg(2, 2));
		assertEquals(1, engine.movePeg(2, 4));
		assertEquals(9, engine.pegN1);
		assertEquals(5, engine.pegN2);
		assertEquals(9, engine.getScore(2));
		assertEquals(0, engine.getScore(1));
		engine.phase = Engine.PHASE_PLAY;
		engine.movePeg(2, 51);
		assertEquals(Engine.PHASE_PLAY, engine.phase);
		engine.movePeg(2, 1);
		assertEquals(61, engine.getScore(2));
		assertEquals(Engine.PHASE_END, engine.phase);
	}
}

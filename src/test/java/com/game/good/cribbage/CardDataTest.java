/*
 * Round-trips a Card and a CardComb through their data strings, then checks that CardLayout.clone
 * gives each held card a new object with the same data.
 */
package com.game.good.cribbage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * Card's and CardComb's data strings give back the same cards, and a CardLayout clone shares none.
 */
public class CardDataTest {

	@Test
	public void dataStringsAndClone() {
		Card jack = EngineTest.card(Card.SUIT_CLUB, 11);
		jack.setReverse(true);
		Card copy = new Card();
		copy.setDataString(jack.getDataString());
		// Key 49 is (4 - 1) * 13 + 11 - 1 as card() builds it, followed by suit 4, rank 11 and 1
		// for the reverse flag.
		assertEquals("49,4,11,1", copy.getDataString());

		CardComb comb = new CardComb(new Card[] { jack, EngineTest.card(Card.SUIT_HEART, 5) }, 1);
		CardComb combCopy = new CardComb();
		combCopy.setDataString(comb.getDataString());
		assertEquals(comb.getDataString(), combCopy.getDataString());
		// Cards are joined by & and the combination's number follows the colon; the five of hearts
		// has key 17.
		assertEquals("49,4,11,1&17,2,5,0:1", combCopy.getDataString());

		CardLayout layout = new CardLayout();
		layout.handS[0] = jack;
		layout.cut[51] = comb.card[1];
		layout.pile.pushCard(EngineTest.card(Card.SUIT_SPADE, 1));
		layout.cardN = copy;
		CardLayout clone = layout.clone();
		assertEquals(jack.getDataString(), clone.handS[0].getDataString());
		assertNotSame(jack, clone.handS[0]);
		assertNotSame(layout.cut[51], clone.cut[51]);
		assertNotSame(layout.pile.getTopCard(), clone.pile.getTopCard());
		assertEquals("0,1,1,0", clone.pile.getTopCard().getDataString());
		assertNotSame(copy, clone.cardN);
	}
}

package com.game.good.cribbage;

import java.util.Random;

/**
 * Level 5: cuts, discards and plays at random among the legal choices. It shows and checks
 * muggins as BrainLv2 does.
 */
public class BrainLv0 extends BrainLv2 {

	public BrainLv0(Main main) {
		super(main);
	}

	@Override
	public int[] checkDiscard() {
		Card[] hand = main.engine.getPlayerHand();
		Card[] cards = main.engine.removeNullFromCardList(hand);
		Random random = new Random();
		int first = random.nextInt(cards.length);
		// The second is drawn from the others, so the two always differ.
		int second = (first + 1 + random.nextInt(cards.length - 1)) % cards.length;
		return new int[] {
			main.engine.getCardListIndexFromCard(hand, cards[first]),
			main.engine.getCardListIndexFromCard(hand, cards[second]) };
	}

	@Override
	public int checkPlay() {
		return checkPlayCardAll();
	}
}

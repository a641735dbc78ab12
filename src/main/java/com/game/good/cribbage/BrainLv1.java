package com.game.good.cribbage;

/**
 * Level 1: keeps the cards whose own combinations score most, the crib ignored, and plays a card
 * that scores when it has one, else a random legal one. It shows and checks muggins as BrainLv2
 * does.
 */
public class BrainLv1 extends BrainLv2 {

	public BrainLv1(Main main) {
		super(main);
	}

	@Override
	public int[] checkDiscard() {
		Card[] hand = main.engine.getPlayerHand();
		Card[] cards = main.engine.removeNullFromCardList(hand);
		int[] indexes = null;
		int best = 0;
		// Ties keep the first pair found.
		for (int i = 0; i < cards.length; i++) {
			for (int j = i + 1; j < cards.length; j++) {
				boolean[] check = new boolean[cards.length];
				check[i] = true;
				check[j] = true;
				int total = searchAllCombTotal(getCheckCardFalse(cards, check));
				if (indexes == null || total > best) {
					best = total;
					indexes = new int[] {
						main.engine.getCardListIndexFromCard(hand, cards[i]),
						main.engine.getCardListIndexFromCard(hand, cards[j]) };
				}
			}
		}
		return indexes;
	}

	@Override
	public int checkPlay() {
		int card = checkPlayCardComb();
		if (card != -1) {
			return card;
		}
		card = checkPlayCardPoint();
		if (card != -1) {
			return card;
		}
		return checkPlayCardAll();
	}
}

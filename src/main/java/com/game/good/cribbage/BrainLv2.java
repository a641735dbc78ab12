/*
 * A cribbage computer player that answers each engine prompt: a random cut, a two-card discard
 * found by trying every pair, a play card picked by a chain of fallbacks, and a show or muggins
 * claim that randomly drops some combinations when a setting asks for missed combinations.
 * checkDiscard resets the shared fields resultTotal and resultCheck, and searchDiscard then fills
 * them, so a search must not start without that reset. Every game query goes through main.engine.
 */
package com.game.good.cribbage;

import java.util.ArrayList;
import java.util.Random;

public class BrainLv2 implements Brain {
	/**
	 * Width of the score bands in checkDiscardPoint; a new discard choice replaces the current
	 * best only if it reaches a higher multiple of this value.
	 */
	static public int CHECK_POINT = 4;
	
	Main main;
	
	public BrainLv2(Main main) {
		this.main = main;
	}

	public void init() {
	}

	public int checkCut() {
		return main.engine.getCutIndexRandom();
	}

	public int[] checkDiscard() {
		Card[] cardHand = main.engine.getPlayerHand();
		Card[] cards = main.engine.removeNullFromCardList(cardHand);
		boolean[] check = new boolean[cards.length];
		
		resultTotal = 0;
		resultCheck = null;
		searchDiscard(cards, check, 0, 0);
		
		// resultCheck marks exactly two cards, so cardDrop has two entries. Their positions are
		// looked up in the original hand, because cards was compacted and its indexes can differ
		// from the hand's.
		Card[] cardDrop = getCheckCardTrue(cards, resultCheck);
		int[] indexes = new int[2];
		int i = 0; 
		for (Card card : cardDrop) {
			indexes[i] = main.engine.getCardListIndexFromCard(cardHand,card);
			i++;
		}
		return indexes;
	}
	/**
	 * Best score so far and its true/false mask, owned by searchDiscard and reset before each
	 * search.
	 */
	int resultTotal;
	boolean[] resultCheck;
	/**
	 * Walks every keep/drop mask by marking index as dropped or kept and recursing, with enable
	 * counting the drops. It prunes above two drops and scores only masks with exactly two. The
	 * kept cards' combinations count for this player; the dropped cards' points are added when
	 * this player is the dealer and subtracted otherwise.
	 */
	void searchDiscard(Card[] cards, boolean[] check, int index, int enable) {		
		if (enable > 2) {
			return;
		}
		if (index >= check.length) {
			if (enable != 2) {
				return;
			}
			Card[] cardHand = getCheckCardFalse(cards, check);
			Card[] cardDrop = getCheckCardTrue(cards, check);
			
			int total = searchAllCombTotal(cardHand);
			int discardPoint = getDiscardPoint(cardDrop);
			
			if (main.engine.getDealer() == main.engine.getTurn()) {
				total += discardPoint;
			} else {
				total -= discardPoint;
			}
			// The first full mask is always stored, so resultCheck is non-null afterwards when at
			// least two cards exist.
			if ((resultCheck == null) || (checkDiscardPoint(resultTotal, total))) {
				resultTotal = total;
				resultCheck = copyCheck(check);
			}
			return;
		}
		check[index] = true;
		searchDiscard(cards, check, (index+1), (enable+1));
		check[index] = false;
		searchDiscard(cards, check, (index+1), enable);
	}
	/**
	 * True only when after is positive and some multiple of CHECK_POINT lies in (before, after].
	 * With before 5, after 8 the value 8 qualifies, so it is true. With before 5, after 7 the loop
	 * stops at 8 and returns false, so the earlier mask wins near-ties.
	 */
	boolean checkDiscardPoint(int before, int after) {
		if (after <= 0) {
			return false;
		}
		for (int point = 0; true; point += CHECK_POINT) {
			if (after >= point) {
				if (before < point) {
					return true;
				}
			} else {
				return false;
			}
		}
	}
	int getDiscardPoint(Card[] cards) {
		int comb = main.engine.getComb(cards, null);
		return main.engine.getCombPoint(cards, comb);
	}
	/**
	 * Gathers combinations from every non-empty subset of the cards, then has the engine remove
	 * duplicates found in several subsets before summing.
	 */
	int searchAllCombTotal(Card[] cards) {
		ArrayList<CardComb> list = new ArrayList<CardComb>();
		searchAllComb(list, cards, (new boolean[cards.length]), 0);
		
		CardComb[] cardComb = list.toArray(new CardComb[0]);
		cardComb = main.engine.removeAllCombDub(cardComb);
		return main.engine.getCombTotal(cardComb);
	}
	void searchAllComb(ArrayList<CardComb> list, Card[] cards, boolean[] check, int index) {
		if (index >= check.length) {
			Card[] cardHand = getCheckCardTrue(cards, check);
			// The all-false mask gives null here, so the empty subset adds nothing.
			if (cardHand == null) {
				return;
			}
			CardComb[] cardComb = main.engine.getCombList(cardHand, null);
			if (cardComb != null) {
				for (int i = 0; i < cardComb.length; i++) {
					list.add(cardComb[i]);
				}
			}
			return;
		}
		check[index] = true;
		searchAllComb(list, cards, check, (index+1));
		check[index] = false;
		searchAllComb(list, cards, check, (index+1));
	}
	Card[] getCheckCardFalse(Card[] cards, boolean[] check) {
		return getCheckCard(cards, check, false);
	}
	int getCheckCountFalse(boolean[] check) {
		return getCheckCount(check, false);
	}
	Card[] getCheckCardTrue(Card[] cards, boolean[] check) {
		return getCheckCard(cards, check, true);
	}
	int getCheckCountTrue(boolean[] check) {
		return getCheckCount(check, true);
	}
	/**
	 * Returns null rather than an empty array when no entry matches tf; callers test for null.
	 */
	Card[] getCheckCard(Card[] cards, boolean[] check, boolean tf) {
		int count = getCheckCount(check, tf);
		if (count == 0) {
			return null;
		} else {
			Card[] card = new Card[count];
			int i = 0;
			for (int j = 0; j < cards.length; j++) {
				if (cards[j] != null) {
					if (check[j] == tf) {
						card[i] = cards[j];
						i++;
					}
				}
			}
			return card;
		}
	}
	int getCheckCount(boolean[] arr, boolean tf) {
		int count = 0;
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == tf) {
				count++;
			}
		}
		return count;
	}
	boolean[] copyCheck(boolean[] check) {
		boolean[] check_copy = new boolean[check.length];
		for (int i = 0; i < check.length; i++) {
			check_copy[i] = check[i];
		}
		return check_copy;
	}
	public int checkPlay() {
		int card;
		
		// 役が成立する手札選択
		card = checkPlayCardComb();
		if (card != -1) {
			return card;
		}
		// 得点になる手札選択(15点,31点)
		card = checkPlayCardPoint();
		if (card != -1) {
			return card;
		}
		// ペアになるカードを優先
		card = checkPlayCardPair();
		if (card != -1) {
			return card;
		}
		// 合計が5,21,10にならない手札選択
		card = checkPlayCardSafetyPoint(true);
		if (card != -1) {
			return card;
		}
		// 合計が5,21にならない手札選択
		card = checkPlayCardSafetyPoint(false);
		if (card != -1) {
			return card;
		}
		// 適当に選ぶ
		return checkPlayCardAll();
	}
	/**
	 * For each playable card, appends it to the current play pile and takes the card whose
	 * combination scores highest. The strict comparison keeps the earliest hand index on ties, and
	 * -1 means nothing scores.
	 */
	int checkPlayCardComb() {
		Card[] card_play = main.engine.getPlayerHand();
		int card_drop = -1;
		int card_drop_point = 0;
		for (int i = 0; i < card_play.length; i++) {
			if (card_play[i] == null) {
				continue;
			}
			if (main.engine.checkDiscard(i)) {
				int comb = checkPlayCardCombType(getPlayCardCombDiscard(card_play[i]));
				if (comb != 0) {
					int point = main.engine.getDiscardCombPoint(comb);
					if (card_drop_point < point) {
						card_drop_point = point;
						card_drop = i;
					}
				}
			}
		}
		return card_drop;
	}
	Card[] getPlayCardCombDiscard(Card card) {
		Card[] card_pre = main.engine.layout.discard.getCardList();
		Card[] card_play = new Card[(card_pre.length+1)];
		for (int i = 0; i < card_pre.length; i++) {
			card_play[i] = card_pre[i];
		}
		card_play[card_pre.length] = card;
		return card_play;
	}
	/**
	 * Checked from largest group down, so four of a kind is not also reported as three or a pair.
	 * The returned codes are what getDiscardCombPoint takes.
	 */
	int checkPlayCardCombType(Card[] cards) {
		if (checkPlayCardCombPair(cards, 4)) {
			return 4;
		}
		if (checkPlayCardCombPair(cards, 3)) {
			return 3;
		}
		if (checkPlayCardCombRun(cards) > 0) {
			return 5;
		}
		if (checkPlayCardCombPair(cards, 2)) {
			return 2;
		}
		return 0;
	}
	/**
	 * Only pile cards from getDiscardEnableIndex onward count. With pile ranks 7,9,9, a played 9
	 * and enable 0, count 3 sees three 9s at the tail and returns true.
	 */
	boolean checkPlayCardCombPair(Card[] cards, int count) {
		int enable = main.engine.getDiscardEnableIndex();
		if (((cards.length - enable) < count)) {
			return false;
		}
		int rank = cards[cards.length-1].getRank();
		for (int c = 1; c < count; c++) {
			if (rank != cards[cards.length-c-1].getRank()) {
				return false;
			}
		}
		return true;
	}
	public int checkPlayCardCombRun(Card[] cards) {
		int enable = main.engine.getDiscardEnableIndex();
		// Tries the longest tail first and shrinks to three cards, returning the first run the
		// engine accepts.
		for (int count = (cards.length-enable); count >= 3; count--) {
			Card[] card_check = new Card[count];
			
			for (int i = 0; i < card_check.length; i++) {
				card_check[i] = cards[cards.length-i-1];
			}
			int result = main.engine.checkRun(card_check);
			if (result > 0) {
				return result;
			}
		}
		return 0;
	}
	/**
	 * Returns the first playable card in hand order that makes the running total exactly 15 or 31.
	 */
	int checkPlayCardPoint() {
		int discardPoint = main.engine.getDiscardPoint();
		Card[] card = main.engine.getPlayerHand();
		
		for (int i = 0; i < card.length; i++) {
			if (card[i] == null) {
				continue;
			}
			
			if (main.engine.checkDiscard(i)) {
				int point = discardPoint + main.engine.getCardPoint(card[i].getRank());
				if ((point == 15) || (point == 31)) {
					return i;
				}
			}
		}
		
		return -1;
	}
	/**
	 * Considers ranks held at least twice. If one of that rank overflows 31 the count is taken
	 * from zero. When the opponent still holds cards, the rank is skipped if playing one reaches 5
	 * or 21, and there must be room for three of it; otherwise room for two. All playable cards of
	 * accepted ranks become random candidates.
	 */
	int checkPlayCardPair() {
		int discardPoint = main.engine.getDiscardPoint();
		Card[] cardHand = main.engine.getPlayerHand();
		boolean[] check = new boolean[main.engine.getCountHand()];
		for (int i = 0; i < check.length; i++) {
			check[i] = false;
		}
		
		int count = 0;
		int rank = 1;
		while (rank <= 13){
			if (main.engine.getCardCountByRank(cardHand, rank) >= 2) {
				int rankPoint = main.engine.getCardPoint(rank);
				int check_point = 0;
				if ((discardPoint + rankPoint) <= 31) {
					check_point = discardPoint;
				}
				boolean safety = true;
				int countPlay = main.engine.getCardCount(main.engine.getOpponentHand());
				if (countPlay > 0) {
					safety = !checkDangerPoint(check_point + rankPoint, false);
					check_point += (rankPoint * 3);
				} else {
					check_point += (rankPoint * 2);
				}
				if ((check_point <= 31) && safety) {
					for (int i = 0; i < check.length; i++) {
						if (cardHand[i] == null) {
							continue;
						}
						if (main.engine.checkDiscard(i)) {
							if (rank == cardHand[i].getRank()) {
								check[i] = true;
								count++;
							}
						}
					}
				}
			}
			rank++;
		}
		
		if (count <= 0) {
			return -1;
		}
		
		// nextInt(count)+1 yields a 1-based pick from 1 to count, matching getNextCheck.
		return getNextCheck(check, (((new Random()).nextInt(count))+1));
	}
	int checkPlayCardSafetyPoint(boolean danger) {
		int discardPoint = main.engine.getDiscardPoint();
		Card[] cardHand = main.engine.getPlayerHand();
		boolean[] check = new boolean[main.engine.getCountHand()];
		for (int i = 0; i < check.length; i++) {
			check[i] = false;
		}
		
		int count = 0;
		for (int i = 0; i < check.length; i++) {
			if (cardHand[i] == null) {
				continue;
			}
			if (main.engine.checkDiscard(i)) {
				int cardPoint = main.engine.getCardPoint(cardHand[i].getRank());
				int point = discardPoint + cardPoint;
				// Past 31 the card starts a fresh count, so only its own value is tested.
				if (point > 31) {
					point = cardPoint;
				}
				
				if (!checkDangerPoint(point, danger)) {
					check[i] = true;
					count++;
				}
			}
		}
		if (count <= 0) {
			return -1;
		}
		return getNextCheck(check, (((new Random()).nextInt(count))+1));
	}
	int checkPlayCardAll() {
		Card[] cardHand = main.engine.getPlayerHand();
		boolean[] check = new boolean[main.engine.getCountHand()];
		for (int i = 0; i < check.length; i++) {
			check[i] = false;
		}
		
		int count = 0;
		for (int i = 0; i < check.length; i++) {
			if (cardHand[i] == null) {
				continue;
			}
			if (main.engine.checkDiscard(i)) {
				check[i] = true;
				count++;
			}
		}
		// Needs at least one playable card, since Random.nextInt requires a positive bound.
		return getNextCheck(check, (((new Random()).nextInt(count))+1));
	}
	/**
	 * Returns the index of the number-th true entry, counting from 1. For check
	 * {false,true,false,true} and number 2 the result is 3; -1 if there are fewer.
	 */
	int getNextCheck(boolean[] check, int number) {
		int count = 1;
		for (int i = 0; i < check.length; i++) {
			if (check[i]) {
				if (number == count) {
					return i;
				}
				count++;
			}
		}
		return -1;
	}
	public CardComb[] checkShow() {
		CardComb[] acomb = main.engine.getAllComb();
		if (main.settings.getMissingCombinations() == 1) {
			return removeComb(acomb);
		} else {
			return acomb;
		}
	}
	/**
	 * Keeps entry i with chance code percent, since rand runs 1 to 100. code is 100-2i, so the
	 * first entry is always kept. For i from 1 to 4, type 1 with three or more cards or type 7
	 * drops to 90; at i=3 that is 90 instead of 94. From i=5 code is already at most 90.
	 */
	CardComb[] removeComb(CardComb[] arg) {
		ArrayList<CardComb> combList = new ArrayList<CardComb>();
		for (int i = 0; i < arg.length; i++) {
			int rand = (((new Random()).nextInt(100))+1);
			int code = 100-(i*2);
			if ((i > 0) && (code > 90)) {
				if (arg[i].comb == 1) {
					if (arg[i].card.length >= 3) {
						code = 90;
					}
				} else if (arg[i].comb == 7) {
					code = 90;
				}
			}
			if (rand <= code) {
				combList.add(arg[i]);
			}
		}
		return combList.toArray(new CardComb[0]);
	}
	public CardComb[] checkMuggins(ArrayList<CardComb> comb) {
		CardComb[] muggins = main.engine.getAllMuggins(comb);
		if (main.settings.getMissingCombinations() == 1) {
			return removeMuggins(muggins);
		} else {
			return muggins;
		}
	}
	/**
	 * Every entry has an 80 percent chance, so code > 70 always holds. From the second entry, type
	 * 1 with three or more cards or type 7 falls to 70 percent.
	 */
	CardComb[] removeMuggins(CardComb[] arg) {
		ArrayList<CardComb> list = new ArrayList<CardComb>();
		for (int i = 0; i < arg.length; i++) {
			int rand = (((new Random()).nextInt(100))+1);
			int code = 80;
			if ((i > 0) && (code > 70)) {
				if (arg[i].comb == 1) {
					if (arg[i].card.length >= 3) {
						code = 70;
					}
				} else if (arg[i].comb == 7) {
					code = 70;
				}
			}
			if (rand <= code) {
				list.add(arg[i]);
			}
		}
		return list.toArray(new CardComb[0]);
	}
	/**
	 * 5 and 21 always count as danger; 10 only when danger is true, which gives checkPlay its
	 * stricter first pass.
	 */
	boolean checkDangerPoint(int point, boolean danger) {
		if ((point == 5) || (point == 21)) {
			return true;
		}
		if (danger) {
			if (point == 10) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Level-three computer player for cribbage that answers the engine's cut, discard, play, show and
 * muggins requests. For the discard it tries every two-card subset of the hand and scores the kept
 * cards plus or minus the thrown pair, depending on whether this player deals. Ties are broken by
 * a weighted score over possible cut ranks, and the best candidate lives in the result fields
 * while the recursion runs. Play walks a fixed priority of heuristics and falls back to a random
 * playable card. Show and muggins return the engine's full combination list, optionally thinned at
 * random.
 */
package com.game.good.cribbage;

import java.util.ArrayList;
import java.util.Random;

public class BrainLv3 implements Brain{

	Main main;
	
	public BrainLv3(Main main) {
		this.main = main;
	}

	public void init() {
	}
	
	public int checkCut() {
		return main.engine.getCutIndexRandom();
	}
	
	// best discard found so far by searchDiscard
	boolean[] resultCheck = null;
	/**
	 * Tie-breaker for the stored discard; it is compared only when two candidates have the same
	 * total.
	 */
	float resultEstimate = 0;
	/**
	 * Score of the stored discard. checkDiscard clears it and resultCheck before each search, so
	 * the first complete candidate always passes the null test.
	 */
	int resultTotal = 0;
	
	/**
	 * Searches on a compacted copy of the hand with null slots removed. It then maps the two
	 * chosen cards back to their slots in the original hand through the engine.
	 */
	public int[] checkDiscard() {
		Card[] hand = main.engine.getPlayerHand();
		Card[] pure = main.engine.removeNullFromCardList(hand);
		boolean[] check = new boolean[pure.length];
		
		resultTotal = 0;
		resultCheck = null;
		
		// Starts at position 0 with no card marked for discard.
		searchDiscard(pure, check, 0, 0);
		
		Card[] result = getCheckCardTrue(pure, resultCheck);
		
		int[] discard = new int[2];
		// result holds exactly two cards because only two-card discards are ever recorded.
		for(int i=0; i<result.length; i++) {
			// Indices must refer to hand, not pure, because removing nulls shifts positions.
			discard[i] = main.engine.getCardListIndexFromCard(hand, result[i]);
		}
		
		return discard;
	}
	
	// tries every choice of two cards to discard and keeps the best one
	void searchDiscard(Card[] hand, boolean[] check, int start, int count) {
		// Prunes any branch that has already marked three cards, since it can never become a
		// two-card discard.
		if(count > 2) {
			return;
		}
		
		// Leaf: every card has been decided as kept or thrown.
		if(start >= check.length) {
			if(count != 2) {
				return;
			}
			
			Card[] pickup = getCheckCardFalse(hand, check);
			Card[] discard = getCheckCardTrue(hand, check);
			
			// comb scores the kept cards on their own, without a cut card; point scores the thrown
			// pair as the engine counts it.
			int comb = searchAllCombTotal(pickup);
			int point = getDiscardPoint(discard);
			
			int total = 0;
			// The crib goes to the dealer, so its value is added when this player deals and
			// subtracted otherwise. Example: kept cards worth 6 and a pair worth 2 give 8 for the
			// dealer and 4 for the other player.
			if(main.engine.getDealer() == main.engine.getTurn()) {
				total = comb + point;
			} else {
				total = comb - point;
			}

			// The whole hand is passed so that thrown cards also count as ranks already seen.
			float estimate = estimateComb(hand, pickup);
			
			// Strict comparisons mean the earliest candidate found is kept when total and estimate
			// both tie.
			if(resultCheck == null || 
			   total > resultTotal ||
			   (total == resultTotal && estimate > resultEstimate)) {
				
				resultTotal = total;
				// A copy is required because check keeps changing as the recursion backtracks.
				resultCheck = copyCheck(check);
				resultEstimate = estimate;
			}
			
			return;
		}

		// Include-then-exclude branching; setting check[start] back to false restores the array
		// for the caller.
		check[start] = true;
		searchDiscard(hand, check, start+1, count+1);
		check[start] = false;
		searchDiscard(hand, check, start+1, count);
	}
	
	/**
	 * Asks the engine for the combination code of the list, then converts that code to points.
	 */
	int getDiscardPoint(Card[] list) {
		int comb = main.engine.getComb(list, null);
		return main.engine.getCombPoint(list, comb);
	}
	/**
	 * Totals every combination found in any non-empty subset of the list. Overlapping subsets can
	 * report the same combination, so the engine's de-duplication runs before the total.
	 */
	int searchAllCombTotal(Card[] list) {
		ArrayList<CardComb> array = new ArrayList<CardComb>();
		searchAllComb(array, list, new boolean[list.length], 0);
		CardComb[] combList = array.toArray(new CardComb[0]);
		combList = main.engine.removeAllCombDub(combList);
		return main.engine.getCombTotal(combList);
	}
	/**
	 * Visits all 2^n flag patterns; for 4 cards that is 16 patterns, of which 15 non-empty ones
	 * reach the engine.
	 */
	void searchAllComb(ArrayList<CardComb> array, Card[] list, boolean[] check, int start) {
		if(start >= check.length) {
			Card[] result = getCheckCardTrue(list, check);
			// The all-false pattern yields null from getCheckCard and is skipped.
			if(result == null) {
				return;
			}
			CardComb[] combList = main.engine.getCombList(result, null);
			if(combList != null) {
				for(int i=0; i<combList.length; i++) {
					array.add(combList[i]);
				}
			}
			return;
		}
		
		check[start] = true;
		searchAllComb(array, list, check, start+1);
		check[start] = false;
		searchAllComb(array, list, check, start+1);
	}
	/**
	 * For each rank 1 to 13, adds the score of hand plus a card of that rank, weighted by (4 -
	 * copies in all) / 52. Example: with two 5s in all, rank 5 gets weight 2/52. Ranks with all
	 * four copies present add nothing, and the divisor is a fixed 52.
	 */
	float estimateComb(Card[] all, Card[] hand) {
		float estimate = 0;
		
		for(int i=1; i<=13; i++) {
			int exist = main.engine.getCardCountByRank(all, i); 
			if(exist >= 4) {
				continue;
			}
			
			float rate = (4 - exist) / 52.0f;
			int total = getEstimateCombTotal(hand, i);
			estimate += (total * rate);
		}
		
		return estimate;
	}
	/**
	 * Scores the kept cards plus one hypothetical card; four kept cards make 5 cards and 32
	 * subsets.
	 */
	int getEstimateCombTotal(Card[] list, int rank) {
		Card add = getNewCard(rank);
		Card[] hand = appendCardToList(list, add);
		ArrayList<CardComb> array = new ArrayList<CardComb>();
		searchAllComb(array, hand, new boolean[hand.length], 0);
		CardComb[] combList = array.toArray(new CardComb[0]);
		combList = main.engine.removeAllCombDub(combList);
		return main.engine.getCombTotal(combList);
	}
	
	/**
	 * Builds a hypothetical cut card that carries only the given rank, with the JOKER key and
	 * SUIT_NONE suit markers.
	 */
	Card getNewCard(int rank) {
		Card card = new Card();
		card.setKey(Card.JOKER);
		card.setRank(rank);
		card.setSuit(Card.SUIT_NONE);
		return card;
	}
	Card[] appendCardToList(Card[] list, Card card) {
		Card[] dest = new Card[list.length + 1];
		
		int i = 0;
		for(; i<list.length; i++) {
			dest[i] = list[i];
		}
		dest[i] = card;
		
		return dest;
	}
	
	Card[] getCheckCardFalse(Card[] list, boolean[] check) {
		return getCheckCard(list, check, false);
	}
	int getCheckCountFalse(boolean[] check) {
		return getCheckCount(check, false);
	}
	Card[] getCheckCardTrue(Card[] list, boolean[] check) {
		return getCheckCard(list, check, true);
	}
	int getCheckCountTrue(boolean[] check) {
		return getCheckCount(check, true);
	}
	/**
	 * Returns null rather than an empty array when no flag equals value; callers test for that.
	 */
	Card[] getCheckCard(Card[] list, boolean[] check, boolean value) {
		int count = getCheckCount(check, value);
		if(count == 0) {
			return null;
		}
		
		Card[] result = new Card[count];
		int index = 0;
		for(int i=0; i<list.length; i++) {
			if(list[i] == null) {
				continue;
			}
			
			if(check[i] == value) {
				result[index] = list[i];
				index++;
			}
		}
		
		return result;
	}
	int getCheckCount(boolean[] check, boolean value) {
		int count = 0;
		
		for(int i=0; i<check.length; i++) {
			if(check[i] == value) {
				count++;
			}
		}
		
		return count;
	}
	boolean[] copyCheck(boolean[] check) {
		boolean[] copy = new boolean[check.length];
		for(int i=0; i<check.length; i++) {
			copy[i] = check[i];
		}
		return copy;
	}
	
	/**
	 * Priority order: a scoring combination on the pile, then a count of exactly 15 or 31, then
	 * leading a held pair, then a count avoiding 5, 10 and 21, then one avoiding only 5 and 21,
	 * then any playable card. Each step returns -1 when nothing fits.
	 */
	public int checkPlay() {
		int selected = -1;
		
		selected = checkPlayCardComb();
		if(selected != -1) {
			return selected;
		}
		
		selected = checkPlayCardPoint();
		if(selected != -1) {
			return selected;
		}
		
		selected = checkPlayCardPair();
		if(selected != -1) {
			return selected;
		}
		
		selected = checkPlayCardSafetyPoint(true);
		if(selected != -1) {
			return selected;
		}
		
		selected = checkPlayCardSafetyPoint(false);
		if(selected != -1) {
			return selected;
		}
		
		return checkPlayCardAll();
	}

	/**
	 * Appends each playable card to the pile, classifies the result and keeps the slot with the
	 * highest engine points. max starts at 0, so a type worth 0 points is never chosen, and on
	 * ties the earlier slot wins.
	 */
	int checkPlayCardComb() {
		Card[] dest = main.engine.getPlayerHand();
		int selected = -1;
		int max = 0;
		
		for(int i=0; i<dest.length; i++) {
			if(dest[i] == null) {
				continue;
			}
			
			if(main.engine.checkDiscard(i) == false) {
				continue;
			}
			
			Card[] hand = getPlayCardCombDiscard(dest[i]);
			int comb = checkPlayCardCombType(hand);
			if(comb == 0) {
				continue;
			}
			
			int point = main.engine.getDiscardCombPoint(comb);
			if(max < point) {
				selected = i;
				max = point;
			}
		}
		return selected;
	}
	/**
	 * The candidate goes last because the pair and run checks read backward from the end.
	 */
	Card[] getPlayCardCombDiscard(Card card) {
		Card[] src = main.engine.layout.discard.getCardList();
		Card[] dest = new Card[src.length + 1];
		
		int i = 0;
		for(; i<src.length; i++) {
			dest[i] = src[i];
		}
		dest[i] = card;
		
		return dest;
	}
	// 4 : four of a kind, 3 : three of a kind, 5 : run, 2 : pair, 0 : none
	int checkPlayCardCombType(Card[] hand) {
		// Larger same-rank sets are tested first so that three of a kind is not reported as a
		// pair; runs are tested before pairs.
		if(checkPlayCardCombPair(hand, 4) == true) {
			return 4;
		} 
		
		if(checkPlayCardCombPair(hand, 3) == true) {
			return 3;
		}
		
		if(checkPlayCardCombRun(hand) > 0) {
			return 5;
		}
		
		if(checkPlayCardCombPair(hand, 2) == true) {
			return 2;
		}
		
		return 0;
	}
	boolean checkPlayCardCombPair(Card[] dest, int size) {
		// Only cards from the engine's current start index onward take part. Example: 7, 9, 9
		// since that index plus a candidate 9 gives 4 cards, and for size 3 the last three are all
		// 9, so the result is true.
		int start = main.engine.getDiscardEnableIndex();
		if(dest.length - start < size) {
			return false;
		}
		
		int rank = dest[dest.length - 1].getRank();
		for(int i=1; i<size; i++) {
			if(rank != dest[dest.length - i - 1].getRank()) {
				return false;
			}
		}
		
		return true;
	}
	public int checkPlayCardCombRun(Card[] dest) {
		int start = main.engine.getDiscardEnableIndex();
		// Tries the longest tail first, down to 3 cards, and returns the first positive result, so
		// the longest run is reported. The tail is copied in reverse order.
		for(int i=dest.length - start; i>=3; i--) {
			Card[] card = new Card[i];
			for(int j=0; j<card.length; j++) {
				card[j] = dest[dest.length - j - 1];
			}
			int result = main.engine.checkRun(card);
			if(result > 0) {
				return result;
			}
		}
		
		return 0;
	}
		
	/**
	 * Returns the first playable slot that brings the count to exactly 15 or 31.
	 */
	int checkPlayCardPoint() {
		int point = main.engine.getDiscardPoint();
		Card[] dest = main.engine.getPlayerHand();
		
		for(int i=0; i<dest.length; i++) {
			if(dest[i] == null) {
				continue;
			}
			
			if(main.engine.checkDiscard(i) == false) {
				continue;
			}
			
			int p = main.engine.getCardPoint(dest[i].getRank());
			int result = point + p;
			if(result == 15 || result == 31) {
				return i;
			}
		}
		
		return -1;
	}
	/**
	 * Looks for ranks held two or more times. If adding the card would pass 31, the count is
	 * treated as reset to 0.
	 */
	int checkPlayCardPair() {
		int point = main.engine.getDiscardPoint();
		Card[] dest = main.engine.getPlayerHand();
		boolean[] match = new boolean[main.engine.getCountHand()];
		for(int i=0; i<match.length; i++) {
			match[i] = false;
		}
		int count = 0;
		
		for(int i=1; i<=13; i++) {
			int cnt = main.engine.getCardCountByRank(dest, i);
			if(cnt < 2) {
				continue;
			}
			
			int p = main.engine.getCardPoint(i);
			int base;
			if(point + p <= 31) {
				base = point;
			} else {
				base = 0;
			}

			// While the opponent still holds cards, the rank needs room for three cards and the
			// count after one must not be 5 or 21; otherwise room for two is enough. Example:
			// count 10 and rank 6 give 28 and 16, so rank 6 qualifies.
			if(main.engine.getCardCount(main.engine.getOpponentHand()) > 0) {
				int t1 = (base + (p*3));
				if(t1 > 31 || checkDangerPoint((base + p), false)) {
					continue;
				}
			} else {
				int t1 = (base + (p*2));
				if(t1 > 31) {
					continue;
				}
			}
			
			for(int j=0; j<match.length; j++) {
				if(dest[j] == null) {
					continue;
				}
				
				if(main.engine.checkDiscard(j) == false) {
					continue;
				}
				
				if(i == dest[j].getRank()) {
					match[j] = true;
					count++;
				}
			}
		}
		
		if(count == 0) {
			return -1;
		}
		
		Random random = new Random();
		// nextInt(count) + 1 yields 1 to count, matching the 1-based index of getNextCheck.
		int index = random.nextInt(count) + 1;
		
		return getNextCheck(match, index);
	}
	int checkPlayCardSafetyPoint(boolean special) {
		int point = main.engine.getDiscardPoint();
		Card[] dest = main.engine.getPlayerHand();
		boolean[] match = new boolean[main.engine.getCountHand()];
		for(int i=0; i<match.length; i++) {
			match[i] = false;
		}
		int count = 0;
		
		for(int i=0; i<match.length; i++) {
			if(dest[i] == null) {
				continue;
			}
			
			if(main.engine.checkDiscard(i) == false) {
				continue;
			}
			
			int p = main.engine.getCardPoint(dest[i].getRank());
			
			// If the card would pass 31, p stays as the card's value alone, as after a reset.
			if(point + p <= 31) {
				p = point + p;
			}
			
			if(checkDangerPoint(p, special)) {
				continue;
			}
			
			match[i] = true;
			count++;
		}
		
		if(count == 0) {
			return -1;
		}
		
		Random random = new Random();
		int index = random.nextInt(count) + 1;

		return getNextCheck(match, index);
	}
	/**
	 * Expects at least one playable card, because Random.nextInt throws IllegalArgumentException
	 * for a bound of 0.
	 */
	int checkPlayCardAll() {
		Card[] dest = main.engine.getPlayerHand();
		boolean[] match = new boolean[main.engine.getCountHand()];
		for(int i=0; i<match.length; i++) {
			match[i] = false;
		}
		int count = 0;
		
		for(int i=0; i<match.length; i++) {
			if(dest[i] == null) {
				continue;
			}
			
			if(main.engine.checkDiscard(i) == false) {
				continue;
			}
			
			match[i] = true;
			count++;
		}
		
		Random random = new Random();
		int index = random.nextInt(count) + 1;
		
		return getNextCheck(match, index);
	}
	// returns the position of the index-th (1-based) checked entry
	int getNextCheck(boolean[] check, int index) {
		// Returns -1 when fewer than index entries are true.
		int count = 1;

		for(int i=0; i<check.length; i++) {
			if(check[i]) {
				if(index == count) {
					return i;
				}
				count++;
			}
		}
		return -1;
	}
	
	public CardComb[] checkShow() {
		CardComb[] correct = main.engine.getAllComb();
		
		// When this setting equals 1, the correct list is thinned so that the player misses some
		// combinations.
		if(main.settings.getMissingCombinations() == 1) {
			correct = removeComb(correct);
		}
		
		return correct;
	}
	/**
	 * Keeps entry i with probability (100 - i) / 100: entry 0 is always kept and entry 10 is kept
	 * 90% of the time.
	 */
	CardComb[] removeComb(CardComb[] src) {
		ArrayList<CardComb> array = new ArrayList<CardComb>();
		Random random = new Random();
		for(int i=0; i<src.length; i++) {
			int r = random.nextInt(100) + 1;
			if(r <= 100-i) {
				array.add(src[i]);
			}
		}
		
		return array.toArray(new CardComb[0]);
	}

	public CardComb[] checkMuggins(ArrayList<CardComb> input) {
		CardComb[] correct = main.engine.getAllMuggins(input);
		
		if(main.settings.getMissingCombinations() == 1) {
			correct = removeMuggins(correct);
		}
		
		return correct;
	}
	/**
	 * Each entry is kept independently with a 95% chance.
	 */
	CardComb[] removeMuggins(CardComb[] src) {
		ArrayList<CardComb> array = new ArrayList<CardComb>();
		Random random = new Random();
		for(int i=0; i<src.length; i++) {
			int r = random.nextInt(100) + 1;
			if(r <= 95) {
				array.add(src[i]);
			}
		}
		
		return array.toArray(new CardComb[0]);
	}

	//////////
	
	boolean checkDangerPoint(int point, boolean special) {
		// A card worth 10 played on 5 or 21 makes 15 or 31, and a 5 played on 10 makes 15; 10 is
		// flagged only when special is true.
		if(point == 5 || point == 21) {
			return true;
		}
		
		if(special == true && point == 10) {
			return true;
		}
		
		return false;
	}
}

package com.game.good.cribbage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The cribbage state and rules. Sides are 1 (S, the player) and 2 (N, the computer). It is saved
 * whole when the app is left; main is set again on restore.
 */
public class Engine implements Serializable {

	private static final long serialVersionUID = 1L;

	// the spread waits for the player's cut
	static final int PHASE_CUT = 1;
	// both cut cards are shown; a tap deals, or cuts again on a tie
	static final int PHASE_CUT_END = 2;
	static final int PHASE_DISCARD = 3;
	static final int PHASE_PLAY = 4;
	static final int PHASE_SHOW = 5;
	static final int PHASE_END = 6;

	transient Main main;

	CardLayout layout = new CardLayout();
	int pegS1;
	int pegS2;
	int pegN1;
	int pegN2;
	int dealer = 1;
	int turn = 1;
	int phase;
	// the variant and the level the game was started with
	int variant = 2;
	int level;
	// index in layout.discard where the current count began
	int discardEnableIndex;
	// the side that played the last card, 0 before the first
	int lastPlayer;
	// 0 the non-dealer's hand, 1 the dealer's, 2 the crib
	int showStep;

	public Engine(Main main) {
		this.main = main;
	}

	// game
	public void newGame() {
		pegS1 = 0;
		pegS2 = 0;
		pegN1 = 0;
		pegN2 = 0;
		variant = main.settings.getNetVariant();
		main.brainManager.initLevel(main.settings.getLevel());
		level = main.brainManager.aiLevel;
		spreadCut();
	}
	Card[] getShuffledDeck() {
		ArrayList<Card> deck = new ArrayList<Card>();
		for(int suit=Card.SUIT_SPADE; suit<=Card.SUIT_CLUB; suit++) {
			for(int rank=1; rank<=13; rank++) {
				Card card = new Card();
				card.setKey((suit - 1) * 13 + rank - 1);
				card.setSuit(suit);
				card.setRank(rank);
				deck.add(card);
			}
		}
		Collections.shuffle(deck);
		return deck.toArray(new Card[0]);
	}
	void spreadCut() {
		layout.initLayout();
		Card[] deck = getShuffledDeck();
		for(int i=0; i<deck.length; i++) {
			layout.cut[i] = deck[i];
		}
		phase = PHASE_CUT;
	}

	// cut
	/**
	 * The player takes slot index of the spread, then the computer takes its own.
	 */
	public void cutCard(int index) {
		layout.cardS = layout.cut[index];
		layout.cut[index] = null;
		turn = 2;
		int indexN = main.brainManager.checkCut();
		layout.cardN = layout.cut[indexN];
		layout.cut[indexN] = null;
		phase = PHASE_CUT_END;
	}
	/**
	 * The lower card deals; equal ranks spread the deck again. Returns false on a tie.
	 */
	public boolean endCut() {
		int rankS = layout.cardS.getRank();
		int rankN = layout.cardN.getRank();
		if(rankS == rankN) {
			spreadCut();
			return false;
		}
		dealer = (rankS < rankN) ? 1 : 2;
		deal();
		return true;
	}
	public int getCutIndexRandom() {
		ArrayList<Integer> slots = new ArrayList<Integer>();
		for(int i=0; i<layout.cut.length; i++) {
			if(layout.cut[i] != null) {
				slots.add(i);
			}
		}
		return slots.get(new Random().nextInt(slots.size()));
	}

	// deal
	void deal() {
		layout.setLayout(getShuffledDeck());
		for(int i=0; i<getCountHand(); i++) {
			layout.handS[i] = layout.pile.popCard();
			layout.handN[i] = layout.pile.popCard();
		}
		discardEnableIndex = 0;
		lastPlayer = 0;
		turn = 1;
		phase = PHASE_DISCARD;
	}
	/**
	 * The player's two cards and the computer's choice go to the dealer's crib, then the starter
	 * turns up. Returns the points the dealer scores for a jack starter.
	 */
	public int discard(int[] indexS) {
		CardPile crib = getCrib();
		for(int index : indexS) {
			crib.pushCard(layout.handS[index]);
			layout.handS[index] = null;
		}
		turn = 2;
		for(int index : main.brainManager.checkDiscard()) {
			crib.pushCard(layout.handN[index]);
			layout.handN[index] = null;
		}
		packHand(layout.handS);
		packHand(layout.handN);

		getStarter().setReverse(true);
		turn = getOpponent(dealer);
		phase = PHASE_PLAY;
		return (getStarter().getRank() == 11) ? 2 : 0;
	}
	void packHand(Card[] hand) {
		Card[] cards = removeNullFromCardList(hand);
		Arrays.fill(hand, null);
		System.arraycopy(cards, 0, hand, 0, cards.length);
	}

	// play
	public boolean canPlay(int side) {
		for(Card card : getHand(side)) {
			if(card != null && checkFit(card)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Plays card index of getPlayerHand() and returns what it scores.
	 */
	public int playCard(int index) {
		Card[] hand = getPlayerHand();
		Card card = hand[index];
		hand[index] = null;
		card.setReverse(true);
		layout.discard.pushCard(card);
		lastPlayer = turn;
		return getPlayPoint();
	}
	/**
	 * After a play the turn passes; a count of 31 starts again.
	 */
	public void endPlay() {
		if(getDiscardPoint() == 31) {
			resetCount();
		}
		turn = getOpponent(lastPlayer);
	}
	public void resetCount() {
		discardEnableIndex = layout.discard.getCount();
	}
	/**
	 * 15 and 31 score 2; the newest cards of the count score a pair, three or four of a kind, or
	 * a run of their length.
	 */
	int getPlayPoint() {
		Card[] cards = layout.discard.getCardList();
		int count = cards.length - discardEnableIndex;
		int point = 0;
		int total = getDiscardPoint();
		if(total == 15 || total == 31) {
			point += 2;
		}
		int same = 1;
		while(same < count && cards[cards.length - 1 - same].isSameRank(cards[cards.length - 1])) {
			same++;
		}
		if(same >= 2) {
			point += getDiscardCombPoint(same);
		}
		for(int size = count; size >= 3; size--) {
			int run = checkRun(Arrays.copyOfRange(cards, cards.length - size, cards.length));
			if(run > 0) {
				point += run;
				break;
			}
		}
		return point;
	}
	public int getDiscardEnableIndex() {
		return discardEnableIndex;
	}
	public int getDiscardPoint() {
		Card[] cards = layout.discard.getCardList();
		int point = 0;
		for(int i=discardEnableIndex; i<cards.length; i++) {
			point += getCardPoint(cards[i].getRank());
		}
		return point;
	}
	public boolean checkDiscard(int index) {
		Card[] hand = getPlayerHand();
		if(index < 0 || index >= hand.length || hand[index] == null) {
			return false;
		}
		return checkFit(hand[index]);
	}
	// the card keeps the count at 31 or under
	boolean checkFit(Card card) {
		return getDiscardPoint() + getCardPoint(card.getRank()) <= 31;
	}
	/**
	 * The number of cards when their ranks, in any order, make a run of 3 or more, else 0.
	 */
	public int checkRun(Card[] cards) {
		if(cards.length < 3) {
			return 0;
		}
		int[] ranks = new int[cards.length];
		for(int i=0; i<cards.length; i++) {
			ranks[i] = cards[i].getRank();
		}
		Arrays.sort(ranks);
		for(int i=1; i<ranks.length; i++) {
			if(ranks[i] != ranks[i - 1] + 1) {
				return 0;
			}
		}
		return cards.length;
	}
	/**
	 * Pair 2, three 6, four 12 as in the show; a run counts its least, 3.
	 */
	public int getDiscardCombPoint(int comb) {
		if(comb == 5) {
			return 3;
		}
		return (comb >= 2 && comb <= 4) ? getCombPoint(null, comb) : 0;
	}

	// show
	/**
	 * Puts the hands back as they were dealt after the discard; the non-dealer shows first.
	 */
	public void startShow(Card[] backupHandS, Card[] backupHandN) {
		layout.handS = layout.getCloneCardList(backupHandS);
		layout.handN = layout.getCloneCardList(backupHandN);
		showStep = 0;
		turn = getOpponent(dealer);
		phase = PHASE_SHOW;
	}
	/**
	 * After the crib the deal passes and the next hand is dealt; returns true then.
	 */
	public boolean nextShow() {
		showStep++;
		turn = dealer;
		if(showStep > 2) {
			dealer = getOpponent(dealer);
			deal();
			return true;
		}
		return false;
	}
	/**
	 * The cards being shown now, without the starter.
	 */
	public Card[] getShowCards() {
		if(showStep < 2) {
			return removeNullFromCardList(getPlayerHand());
		}
		return getCrib().getCardList();
	}
	public CardPile getCrib() {
		return (dealer == 1) ? layout.cribS : layout.cribN;
	}
	public Card getStarter() {
		return layout.pile.getTopCard();
	}

	// combinations
	/**
	 * Every combination that exactly these cards make, or null when none.
	 */
	public CardComb[] getCombList(Card[] cards, Card starter) {
		ArrayList<CardComb> list = new ArrayList<CardComb>();
		int total = 0;
		boolean sameRank = true;
		boolean sameSuit = true;
		boolean withStarter = false;
		boolean inCrib = true;
		// only the dealer's crib ever holds cards
		Card[] crib = getCrib().getCardList();
		for(Card card : cards) {
			total += getCardPoint(card.getRank());
			sameRank &= card.isSameRank(cards[0]);
			sameSuit &= card.isSameSuit(cards[0]);
			boolean isStarter = starter != null && card.equalKey(starter);
			withStarter |= isStarter;
			inCrib &= isStarter || getCardListIndexFromCard(crib, card) >= 0;
		}
		if(cards.length >= 2 && total == 15) {
			list.add(new CardComb(cards, 1));
		}
		// 2 pair, 3 three of a kind, 4 four of a kind
		if(cards.length >= 2 && cards.length <= 4 && sameRank) {
			list.add(new CardComb(cards, cards.length));
		}
		if(checkRun(cards) > 0) {
			list.add(new CardComb(cards, 5));
		}
		// all the cards a hand keeps, one more with the starter; a crib's four only with the starter
		int kept = cards.length - (withStarter ? 1 : 0);
		if(sameSuit && kept == (inCrib ? 4 : getCountHand() - 2) && (withStarter || !inCrib)) {
			list.add(new CardComb(cards, 6));
		}
		if(cards.length == 1 && starter != null && cards[0].getRank() == 11
				&& cards[0].isSameSuit(starter) && !withStarter) {
			list.add(new CardComb(cards, 7));
		}
		return list.isEmpty() ? null : list.toArray(new CardComb[0]);
	}
	/**
	 * The largest code the cards make, 0 if none.
	 */
	public int getComb(Card[] cards, Card starter) {
		int comb = 0;
		CardComb[] list = getCombList(cards, starter);
		if(list != null) {
			for(CardComb c : list) {
				comb = Math.max(comb, c.comb);
			}
		}
		return comb;
	}
	public int getCombPoint(Card[] cards, int comb) {
		switch(comb) {
		case 1:
		case 2:
			return 2;
		case 3:
			return 6;
		case 4:
			return 12;
		case 5:
		case 6:
			return cards.length;
		case 7:
			return 1;
		}
		return 0;
	}
	public int getCombTotal(CardComb[] list) {
		int total = 0;
		for(CardComb c : list) {
			total += getCombPoint(c.card, c.comb);
		}
		return total;
	}
	/**
	 * Drops repeats and each combination that lies inside a larger one of its kind.
	 */
	public CardComb[] removeAllCombDub(CardComb[] list) {
		ArrayList<CardComb> result = new ArrayList<CardComb>();
		for(int i=0; i<list.length; i++) {
			boolean keep = true;
			for(int j=0; j<list.length && keep; j++) {
				CardComb a = list[i];
				CardComb b = list[j];
				if(i == j || getCombKind(a.comb) != getCombKind(b.comb) || !containsAllCards(b.card, a.card)) {
					continue;
				}
				keep = !(b.card.length > a.card.length || (b.card.length == a.card.length && j < i));
			}
			if(keep) {
				result.add(list[i]);
			}
		}
		return result.toArray(new CardComb[0]);
	}
	// pair, three and four of a kind are one kind
	int getCombKind(int comb) {
		return (comb >= 2 && comb <= 4) ? 2 : comb;
	}
	boolean containsAllCards(Card[] cards, Card[] part) {
		for(Card card : part) {
			if(getCardListIndexFromCard(cards, card) < 0) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Whether the list holds a combination of the same code and the same cards.
	 */
	public boolean hasComb(List<CardComb> list, CardComb comb) {
		for(CardComb c : list) {
			if(c.comb == comb.comb && c.card.length == comb.card.length && containsAllCards(c.card, comb.card)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * The combinations of the cards being shown now with the starter.
	 */
	public CardComb[] getAllComb() {
		Card starter = getStarter();
		Card[] show = getShowCards();
		Card[] cards = Arrays.copyOf(show, show.length + 1);
		cards[show.length] = starter;
		ArrayList<CardComb> list = new ArrayList<CardComb>();
		for(int mask=1; mask<(1 << cards.length); mask++) {
			ArrayList<Card> subset = new ArrayList<Card>();
			for(int i=0; i<cards.length; i++) {
				if((mask & (1 << i)) != 0) {
					subset.add(cards[i]);
				}
			}
			CardComb[] combs = getCombList(subset.toArray(new Card[0]), starter);
			if(combs != null) {
				list.addAll(Arrays.asList(combs));
			}
		}
		return removeAllCombDub(list.toArray(new CardComb[0]));
	}
	/**
	 * Those of getAllComb() that the list lacks.
	 */
	public CardComb[] getAllMuggins(ArrayList<CardComb> input) {
		ArrayList<CardComb> list = new ArrayList<CardComb>();
		for(CardComb c : getAllComb()) {
			if(!hasComb(input, c)) {
				list.add(c);
			}
		}
		return list.toArray(new CardComb[0]);
	}

	// score
	public int getScore(int side) {
		return (side == 1) ? Math.max(pegS1, pegS2) : Math.max(pegN1, pegN2);
	}
	/**
	 * The value of the peg that moves next: the rear one, peg 1 when both are level.
	 */
	public int getRearPeg(int side) {
		return (side == 1) ? Math.min(pegS1, pegS2) : Math.min(pegN1, pegN2);
	}
	/**
	 * Moves the side's rear peg to its front peg plus point and returns the peg moved (1 or 2).
	 * Reaching the target score ends the game.
	 */
	public int movePeg(int side, int point) {
		int peg;
		int score = getScore(side) + point;
		if(side == 1) {
			peg = (pegS1 <= pegS2) ? 1 : 2;
			if(peg == 1) pegS1 = score; else pegS2 = score;
		} else {
			peg = (pegN1 <= pegN2) ? 1 : 2;
			if(peg == 1) pegN1 = score; else pegN2 = score;
		}
		if(score >= getTargetScore()) {
			phase = PHASE_END;
		}
		return peg;
	}
	public int getTargetScore() {
		switch(variant) {
		case 1:
			return 61;
		case 3:
			return 181;
		}
		return 121;
	}
	public int getCountHand() {
		switch(variant) {
		case 1:
			return 5;
		case 3:
			return 7;
		}
		return 6;
	}

	// cards
	public int getDealer() {
		return dealer;
	}
	public int getTurn() {
		return turn;
	}
	int getOpponent(int side) {
		return 3 - side;
	}
	public Card[] getHand(int side) {
		return (side == 1) ? layout.handS : layout.handN;
	}
	public Card[] getPlayerHand() {
		return getHand(turn);
	}
	public Card[] getOpponentHand() {
		return getHand(getOpponent(turn));
	}
	public int getCardCount(Card[] cards) {
		return removeNullFromCardList(cards).length;
	}
	public int getCardCountByRank(Card[] cards, int rank) {
		int count = 0;
		for(Card card : cards) {
			if(card != null && card.getRank() == rank) {
				count++;
			}
		}
		return count;
	}
	public Card[] removeNullFromCardList(Card[] cards) {
		ArrayList<Card> list = new ArrayList<Card>();
		for(Card card : cards) {
			if(card != null) {
				list.add(card);
			}
		}
		return list.toArray(new Card[0]);
	}
	public int getCardListIndexFromCard(Card[] cards, Card card) {
		for(int i=0; i<cards.length; i++) {
			if(cards[i] != null && cards[i].equalKey(card)) {
				return i;
			}
		}
		return -1;
	}
	// ace 1 .. 10, faces 10
	public int getCardPoint(int rank) {
		return Math.min(rank, 10);
	}
}

/*
 * Holds the whole table state: two 7-slot hands, piles for the deck, cribs, discard, meld and
 * wastes, a 52-slot cut array and two single cards. clone builds a deep copy, so the copy's cards
 * and piles can change without touching the original. setLayout clears everything and pushes the
 * given cards onto pile in order.
 */
package com.game.good.cribbage;

import java.io.Serializable;

public class CardLayout implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	
	Card[] handS = new Card[7];
	Card[] handN = new Card[7];
	CardPile pile = new CardPile();
	CardPile cribS = new CardPile();
	CardPile cribN = new CardPile();
	CardPile discard = new CardPile();
	CardPile meld = new CardPile();
	Card[] cut = new Card[52];
	Card cardS = null;
	Card cardN = null;
	CardPile wasteS = new CardPile();
	CardPile wasteN = new CardPile();

	@Override
	public CardLayout clone() {
	    try {
	    	// throw CloneNotSupportedException
	        CardLayout c = (CardLayout)super.clone();

	        // シャローコピーされるので、参照オブジェクトのクローンを作成する。
	        c.handS = getCloneCardList(handS);
	        c.handN = getCloneCardList(handN);
	        c.pile = getCloneCardPile(pile);
	        c.cribS = getCloneCardPile(cribS);
	        c.cribN = getCloneCardPile(cribN);
	        c.discard = getCloneCardPile(discard);
	        c.meld = getCloneCardPile(meld);
	        c.cut = getCloneCardList(cut);
	        c.cardS = getCloneCard(cardS);
	        c.cardN = getCloneCard(cardN);
	        c.wasteS = getCloneCardPile(wasteS);
	        c.wasteN = getCloneCardPile(wasteN);

	        return c;
	    } catch (CloneNotSupportedException e) {
	       return null;
	    }
	 }

	/**
	 * Null-tolerant helper, so an empty cardS or cardN stays null in the copy.
	 */
	public Card getCloneCard(Card source) {
		if(source == null) {
			return null;
		}
		return source.clone();
	}
	/**
	 * Keeps null slots at the same positions and keeps the array length.
	 */
	public Card[] getCloneCardList(Card[] source) {
		Card[] dest = new Card[source.length];
		for(int i=0; i<source.length; i++) {
			if(source[i] != null) {
				dest[i] = source[i].clone();
			} else {
				dest[i] = null;
			}
		}
		
		return dest;
	}
	public CardPile getCloneCardPile(CardPile source) {
		if(source == null) {
			return null;
		}
		return source.clone();
	}

	// layout
	public void initLayout() {
		for(int i=0; i<handS.length; i++) {
			handS[i] = null;
		}
		for(int i=0; i<handN.length; i++) {
			handN[i] = null;
		}
		pile.clear();
		cribS.clear();
		cribN.clear();
		discard.clear();
		meld.clear();
		for(int i=0; i<cut.length; i++) {
			cut[i] = null;
		}
		cardS = null;
		cardN = null;
		wasteS.clear();
		wasteN.clear();
	}
	public void setLayout(Card[] cutList) {
		// Clearing first ensures no cards from an earlier deal remain before pile is refilled.
		initLayout();
		for(int i=0; i<cutList.length; i++) {
			pile.pushCard(cutList[i]);
		}
	}

	
}

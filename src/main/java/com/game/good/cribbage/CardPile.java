package com.game.good.cribbage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stack of cards; the last card pushed is the top.
 */
public class CardPile implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	ArrayList<Card> list = new ArrayList<Card>();

	@Override
	public CardPile clone() {
		try {
			CardPile c = (CardPile)super.clone();
			c.list = new ArrayList<Card>();
			for(Card card : list) {
				c.list.add(card.clone());
			}
			return c;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public void pushCard(Card card) {
		list.add(card);
	}
	/**
	 * Takes the top card off, or null when the pile is empty.
	 */
	public Card popCard() {
		if(list.isEmpty()) {
			return null;
		}
		return list.remove(list.size() - 1);
	}
	public Card getTopCard() {
		if(list.isEmpty()) {
			return null;
		}
		return list.get(list.size() - 1);
	}
	public int getCount() {
		return list.size();
	}
	public void clear() {
		list.clear();
	}
	/**
	 * The cards from the bottom to the top.
	 */
	public Card[] getCardList() {
		return list.toArray(new Card[0]);
	}
}

/*
 * Pairs a set of cards with an integer combination code and converts them to and from text. Cards
 * are written in their own data format joined by "&", followed by ":" and the code, for example
 * "k,s,r,f&k,s,r,f:3".
 */
package com.game.good.cribbage;

import com.game.good.common.Common;

import java.io.Serializable;

public class CardComb implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public CardComb() {
	}
	
	public CardComb(Card[] card, int comb) {
		this.card = card;
		this.comb = comb;
	}

	Card[] card;
	int comb;
	
	public Card[] getCard() {
		return card;
	}
	public void setCard(Card[] card) {
		this.card = card;
	}
	public int getComb() {
		return comb;
	}
	public void setComb(int comb) {
		this.comb = comb;
	}

	public String getDataString() {
		String[] source = new String[card.length];
		for(int i=0; i<card.length; i++) {
			source[i] = card[i].getDataString();
		}
		return Common.joinStringArray(source, "&") + ":" + String.valueOf(comb);
	}
	/**
	 * Expects exactly that format; a malformed number propagates as NumberFormatException.
	 */
	public void setDataString(String data) {
		String[] source = data.split(":");
		this.comb = Integer.parseInt(source[1]);
		String[] strArray = source[0].split("&");
		card = new Card[strArray.length];
		for(int i=0; i<card.length; i++) {
			card[i] = new Card();
			card[i].setDataString(strArray[i]);
		}
	}
	
}

package com.game.good.cribbage;

import java.io.Serializable;

/**
 * A playing card. rank runs 1-13 and suit 1-4, or SUIT_NONE. key identifies the card independently
 * of its suit and rank.
 */
public class Card implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Joker : スート無し＆ランク無し 
	 */
	public static final int JOKER			= -1; // joker
	
	/**
	 * SUIT_NONE : ジョーカー無し
	 */
	public static final int SUIT_NONE		=  0; // joker
	
	/**
	 * SUIT_SPADE : スペード 黒色
	 */
	public static final int SUIT_SPADE		=  1; // suit
	
	/**
	 * SUIT_HEART : ハート 赤色
	 */
	public static final int SUIT_HEART		=  2; // suit
	
	/**
	 * SUIT_DIAMOND : ダイヤ 赤色
	 */
	public static final int SUIT_DIAMOND	=  3; // suit
	
	/**
	 * SUIT_CLUB : クラブ 黒色
	 */
	public static final int SUIT_CLUB		=  4; // suit
	
	/**
	 * key : 一意のキー値
	 */
	int key;							// unique key

	/**
	 * suit : スート (0-4)
	 */
	int suit;	    					// suit

	/**
	 * rank : ランク (1-13)
	 */
	int rank;	    					// rank
	
	/**
	 * reverse : 両面カードのみ有効 true = Front/False = Back
	 */
	boolean reverse;					// reverse

	/**
	 * カードのコピーを生成します。
	 * 
	 * @return　成功すれば、カードのインスタンス。 失敗すれば、null。
	 */
	@Override
	public Card clone() {
	    // All fields are primitives, so the shallow super.clone is a full copy. Cloneable is
	    // implemented, so the catch never runs.
	    try {
	    	// throw CloneNotSupportedException
	        return (Card)super.clone();
	    } catch (CloneNotSupportedException e) {
	       return null;
	    }
	 }
	
	/**
	 * キー値を設定します。
	 * 
	 * @param　設定したいキー値
	 */
	public void setKey(int key) {
		this.key = key;
	}
	
	/**
	 * スート値を設定します。
	 * 
	 * @param　設定したいスート値
	 */
	public void setSuit(int suit) {
		this.suit = suit;
	}

	/**
	 * ランク値を設定します。
	 * 
	 * @param　設定したいランク値
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
	
	/**
	 * キー値を取得します。
	 * 
	 * @return　カードのキー値
	 */
	public int getKey() {
		return key;
	}
	
	/**
	 * スート値を取得します。
	 * 
	 * @return　カードのスート値
	 */
	public int getSuit() {
		return suit;
	}
	
	/**
	 * ランク値を取得します。
	 * 
	 * @return　カードのランク値
	 */
	public int getRank() {
		return rank;
	}
	
	public boolean getReverse() {
		return reverse;
	}
	
	/**
	 * カードをジョーカーとして、スート値とランク値に JOKER をセットします。
	 */
	public void setJoker() {
		// Only suit and rank change; key and reverse stay as they were.
		this.suit = JOKER;
		this.rank = JOKER;
	}

	/**
	 * このカードはジョーカーかどうか検査します。
	 *
	 * @return　true : ジョーカー / false : ジョーカーでない
	 */
	public boolean isJoker() {
		return (this.suit == JOKER && this.rank == JOKER);
	}

	/**
	 * POJOのコピーを作成します。
	 * 
	 * @param　目的とするカードのインスタンス
	 */
	public void copy(Card card) {
		this.key = card.getKey();
		this.suit = card.getSuit();
		this.rank = card.getRank();
		this.reverse = card.getReverse();
	}
	
	/**
	 * このカードのキーが等しいかどうか検査します。
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : キーが等しい / false : キーが等しくない
	 */
	public boolean equalKey(Card card) {
		return (card.getKey() == this.getKey());
	}

	/**
	 * このカードのスートとランクが等しいかどうか検査します。
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : スート、ランクが等しい / false : スート、ランクが等しくない
	 */
	public boolean equalValue(Card card) {
		return (card.getSuit() == this.getSuit() && 
				card.getRank() == this.getRank());
	}
	
	/**
	 * スート値とランク値が一致するかどうか検査します。
	 * 
	 * @param　スート値
	 * @param　ランク値
	 * @return　true : スート値とランク値が等しい / false : スート値とランク値が等しくない
	 */
	public boolean equalSuitAndRank(int suit, int rank) {
		return (suit == this.suit && rank == this.rank);
	}

	/**
	 * このカードのスートが等しいかどうか検査します。
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : スートが等しい / false : スートが等しくない
	 */
	public boolean isSameSuit(Card card) {
		return (card.getSuit() == this.getSuit());
	}

	/**
	 * このカードの色が等しいかどうか検査します。（スペード、クラブ = 黒色 / ハート、ダイヤ = 赤色）
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : 色が等しい / false : 色が等しくない
	 */
	public boolean isSameColor(Card card) {
		// This is the negation of isAltColor, so any two cards that are not black compare as the
		// same color, including SUIT_NONE and joker cards.
		return !(isAltColor(card));
	}

	/**
	 * このカードはフェイスカードどうか検査します。フェイスカードとは、ランク = J, Q, K　のカードです。
	 *
	 * @return　true : フェイスカードです / false : フェイスカードではない
	 */
	public boolean isFaceCard() {
		return (this.rank == 11 ||
				this.rank == 12 ||
				this.rank == 13);
	}
	
	/**
	 * このカードの色（色が）が異なるかどうか検査します。
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : 色（色が）が異なる / false : 異なっていない
	 */
	public boolean isAltColor(Card card) {
		// Two jokers are never an alternate color. Otherwise a card is alternate only against a
		// black card when it is red, or when it is black itself and the other is not black.
		if(card.getRank() == Card.JOKER && this.getRank() == Card.JOKER) {
			return false;
		}

		if(card.getSuit() == Card.SUIT_SPADE || card.getSuit() == Card.SUIT_CLUB) {
			if(this.getSuit() == Card.SUIT_HEART || this.getSuit() == Card.SUIT_DIAMOND) {
				return true;
			}
		} else if(this.getSuit() == Card.SUIT_SPADE || this.getSuit() == Card.SUIT_CLUB) {
			return true;
		}

		return false;
	}
	
	/**
	 * このカードのランクが等しいかどうか検査します。
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : ランクが等しい / false : ランクが等しくない
	 */
	public boolean isSameRank(Card card) {
		return (card.getRank() == this.getRank());
	}
	
	/**
	 * このカードのランクが一つ違いかどうか検査します。
	 *
	 * @param　比較するカードのインスタンス
	 * @return　true : ランクが一つ違い / false : ランクが一つ違いではない
	 */
	public boolean isNextRank(Card card) {
		// True only when this card is exactly one rank above the argument. The order matters, and
		// there is no wrap from 13 to 1.
		return ((card.getRank() + 1) == this.getRank());
	}

	/**
	 * Format is "key,suit,rank,flag" with flag 1 for reverse; for example key 5, spade, rank 12,
	 * not reversed gives "5,1,12,0".
	 */
	public String getDataString() {
		int flg;
		if(reverse == false) {
			flg = 0;
		} else {
			flg = 1;
		}
		return key + "," + suit + "," + rank + "," + flg;
	}
	public void setDataString(String data) throws NumberFormatException {
		String[] source = data.split(",");
		key = Integer.parseInt(source[0]);
		suit = Integer.parseInt(source[1]);
		rank = Integer.parseInt(source[2]);
		// Any flag other than 1 reads as false. Fewer than four fields throws
		// ArrayIndexOutOfBoundsException.
		if(Integer.parseInt(source[3]) == 1) {
			reverse = true;
		} else {
			reverse = false;
		}
	}
	/**
	 * Reads only the first three fields; a fourth field, if present, is ignored.
	 */
	public void setDataStringWithReverse(String data, boolean isReverse) throws NumberFormatException {
		String[] source = data.split(",");
		key = Integer.parseInt(source[0]);
		suit = Integer.parseInt(source[1]);
		rank = Integer.parseInt(source[2]);
		reverse = isReverse;
	}
	
}

package com.game.good.cribbage;

import java.util.ArrayList;

/**
 * Computer player called by BrainManager. Each decision is made for the side of Engine.getTurn().
 */
public interface Brain {
	public void init();
	public int checkCut();
	public int[] checkDiscard();
	public int checkPlay();
	public CardComb[] checkShow();
	public CardComb[] checkMuggins(ArrayList<CardComb> input);
}

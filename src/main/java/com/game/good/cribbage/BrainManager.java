/*
 * Holds one Brain chosen by level and forwards each decision call to it. initLevel must run before
 * the other calls, because brain starts null. Level 4 first draws a random level.
 */
package com.game.good.cribbage;

import java.util.ArrayList;
import java.util.Random;

public class BrainManager {

Main main;
	
	// 4 : random level
	int aiLevel;
	
	Brain brain;
	
	public BrainManager(Main main) {
		this.main = main;	
	}
	
	// init
	public void initLevel(int level) {
		if(level == 4) {
			level = getRandomLevel();
		}
		
		aiLevel = level;
		
		switch(aiLevel) {
		case 0:
			break;
			
		case 1:
			brain = new BrainLv1(main);
			break;
			
		case 2:
			brain = new BrainLv2(main);
			break;
			
		case 3:
			brain = new BrainLv3(main);
			break;
			
		case 5:
			brain = new BrainLv0(main);
			break;
		}
		
		brain.init();		
	}
	/**
	 * Maps a uniform draw of 0 to 3 onto levels 5, 1, 2 and 3, so a random draw never yields 0 or
	 * 4.
	 */
	int getRandomLevel() {
		Random random = new Random();
		int level = random.nextInt(4);
		if(level == 0) {
			return 5;
		} else if(level == 1) {
			return 1;
		} else if(level == 2) {
			return 2;
		} else if(level == 3) {
			return 3;
		}
		
		return 2;
	}
	
	// init
	public void initGame() {
		brain.init();
	}
	
	// cut
	public int checkCut() {
		return brain.checkCut();
	}
	
	// discard
	public int[] checkDiscard() {
		return brain.checkDiscard();
	}
	
	// play
	public int checkPlay() {
		return brain.checkPlay();
	}
	
	// show
	public CardComb[] checkShow() {
		return brain.checkShow();
	}
	
	// muggins
	public CardComb[] checkMuggins(ArrayList<CardComb> input) {
		return brain.checkMuggins(input);
	}
	
}

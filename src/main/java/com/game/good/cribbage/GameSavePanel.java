/*
 * Snapshots the panel view's animation, selection, drag and message-drawing state into a
 * serializable object and writes it back later. saveData and loadData move the same fields in
 * opposite directions, so a field added to one must be added to the other. Message bitmaps and
 * widths go through the view's encode and value helpers on save and their decode counterparts on
 * load.
 */
package com.game.good.cribbage;

import java.io.Serializable;
import java.util.ArrayList;

class GameSavePanel implements Serializable{
	/**
	 * Kept at 1; Java serialization refuses a stream whose stored version differs, so changing it
	 * makes existing saves unreadable.
	 */
	private static final long serialVersionUID = 1L;

	boolean anmFlgPegS1;
	boolean anmFlgPegS2;
	boolean anmFlgPegN1;
	boolean anmFlgPegN2;
	boolean[] selectedHand;
	boolean selectedPile;
	boolean checkComb;
	boolean checkAuto;
	ArrayList<CardComb> checkedCombList;
	Card[] backupHandS;
	Card[] backupHandN;
	int motionSeq;
	int motionNextState;
	boolean motionChangeTurn;
	int motionIndex;
	Card motionCard;
	Card[] motionSelectedCard;
	int[] motionSelectedIndex;
	boolean motionSelectedPile;
	int motionPlayer;
	int motionScore;
	CardComb[] motionAutoList;
	int motionAutoIndex;
	int motionMovePeg;
	int motionMovePegIndex;
	int motionTimeMovePeg;
	int motionTimeZoomPeg;
	int motionTimeWaitMsg;
	boolean motionMsgInit;
	boolean motionMsgChangeTurn;
	Card dragCard;
	int dragDiffX;
	int dragDiffY;
	int dragMoveDiffX;
	int dragMoveDiffY;
	int dragCardIndex;
	/**
	 * Encoded form of the view's bmpDrawMsgS from encDrawBitmapMsg, kept instead of the bitmap
	 * itself; the N field below mirrors it.
	 */
	int[] valueDrawMsgS;
	int[] valueDrawMsgN;
	/**
	 * Holds getValueFromWidth of the view's width, which getWidthFromValue turns back on load.
	 */
	int drawMsgWidthS;
	int drawMsgWidthN;
	boolean isShowingDialog;
	Card selectedCard;
	int selectedIndex;
	boolean netSaveFlg;

	//for new object
	public GameSavePanel(){
		// A fresh snapshot starts with a seven-slot hand selection and an empty combination list,
		// so loading one that was never saved gives the view these rather than null; other object
		// fields stay null.
		selectedHand = new boolean[7];
		checkedCombList = new ArrayList<CardComb>();
	}

	/**
	 * Primitives are copied by value, while arrays, lists and cards are stored as references to
	 * the view's own objects.
	 */
	public void saveData(PanelView panelView){
		//保存
		anmFlgPegS1 = panelView.anmFlgPegS1;
		anmFlgPegS2 = panelView.anmFlgPegS2;
		anmFlgPegN1 = panelView.anmFlgPegN1;
		anmFlgPegN2 = panelView.anmFlgPegN2;
		// Same array object as the view's, so changes the view makes before serialization appear
		// in the snapshot.
		selectedHand = panelView.selectedHand;
		selectedPile = panelView.selectedPile;
		checkComb = panelView.checkComb;
		checkAuto = panelView.checkAuto;
		checkedCombList = panelView.checkedCombList;
		backupHandS = panelView.backupHandS;
		backupHandN = panelView.backupHandN;
		motionSeq = panelView.motionSeq;
		motionNextState = panelView.motionNextState;
		motionChangeTurn = panelView.motionChangeTurn;
		motionIndex = panelView.motionIndex;
		motionCard = panelView.motionCard;
		motionSelectedCard = panelView.motionSelectedCard;
		motionSelectedIndex = panelView.motionSelectedIndex;
		motionSelectedPile = panelView.motionSelectedPile;
		motionPlayer = panelView.motionPlayer;
		motionScore = panelView.motionScore;
		motionAutoList = panelView.motionAutoList;
		motionAutoIndex = panelView.motionAutoIndex;
		motionMovePeg = panelView.motionMovePeg;
		motionMovePegIndex = panelView.motionMovePegIndex;
		motionTimeMovePeg = panelView.motionTimeMovePeg;
		motionTimeZoomPeg = panelView.motionTimeZoomPeg;
		motionTimeWaitMsg = panelView.motionTimeWaitMsg;
		motionMsgInit = panelView.motionMsgInit;
		motionMsgChangeTurn = panelView.motionMsgChangeTurn;
		dragCard = panelView.dragCard;
		dragDiffX = panelView.dragDiffX;
		dragDiffY = panelView.dragDiffY;
		dragMoveDiffX = panelView.dragMoveDiffX;
		dragMoveDiffY = panelView.dragMoveDiffY;
		dragCardIndex = panelView.dragCardIndex;
		// decDrawBitmapMsg in loadData must undo this encoding for a round trip to restore the
		// same message image.
		valueDrawMsgS = panelView.encDrawBitmapMsg(panelView.bmpDrawMsgS);
		valueDrawMsgN = panelView.encDrawBitmapMsg(panelView.bmpDrawMsgN);
		drawMsgWidthS = panelView.getValueFromWidth(panelView.drawMsgWidthS);
		drawMsgWidthN = panelView.getValueFromWidth(panelView.drawMsgWidthN);
		isShowingDialog = panelView.isShowingDialog;
		selectedCard = panelView.selectedCard;
		selectedIndex = panelView.selectedIndex;
		netSaveFlg = panelView.netSaveFlg;
	}

	/**
	 * Writes each saved field back onto the view in the same order as saveData, decoding the
	 * message bitmaps and widths on the way.
	 */
	public void loadData(PanelView panelView){
		//復旧
		panelView.anmFlgPegS1 = anmFlgPegS1;
		panelView.anmFlgPegS2 = anmFlgPegS2;
		panelView.anmFlgPegN1 = anmFlgPegN1;
		panelView.anmFlgPegN2 = anmFlgPegN2;
		panelView.selectedHand = selectedHand;
		panelView.selectedPile = selectedPile;
		panelView.checkComb = checkComb;
		panelView.checkAuto = checkAuto;
		panelView.checkedCombList = checkedCombList;
		panelView.backupHandS = backupHandS;
		panelView.backupHandN = backupHandN;
		panelView.motionSeq = motionSeq;
		panelView.motionNextState = motionNextState;
		panelView.motionChangeTurn = motionChangeTurn;
		panelView.motionIndex = motionIndex;
		panelView.motionCard = motionCard;
		panelView.motionSelectedCard = motionSelectedCard;
		panelView.motionSelectedIndex = motionSelectedIndex;
		panelView.motionSelectedPile = motionSelectedPile;
		panelView.motionPlayer = motionPlayer;
		panelView.motionScore = motionScore;
		panelView.motionAutoList = motionAutoList;
		panelView.motionAutoIndex = motionAutoIndex;
		panelView.motionMovePeg = motionMovePeg;
		panelView.motionMovePegIndex = motionMovePegIndex;
		panelView.motionTimeMovePeg = motionTimeMovePeg;
		panelView.motionTimeZoomPeg = motionTimeZoomPeg;
		panelView.motionTimeWaitMsg = motionTimeWaitMsg;
		panelView.motionMsgInit = motionMsgInit;
		panelView.motionMsgChangeTurn = motionMsgChangeTurn;
		panelView.dragCard = dragCard;
		panelView.dragDiffX = dragDiffX;
		panelView.dragDiffY = dragDiffY;
		panelView.dragMoveDiffX = dragMoveDiffX;
		panelView.dragMoveDiffY = dragMoveDiffY;
		panelView.dragCardIndex = dragCardIndex;
		panelView.bmpDrawMsgS = panelView.decDrawBitmapMsg(valueDrawMsgS);
		panelView.bmpDrawMsgN = panelView.decDrawBitmapMsg(valueDrawMsgN);
		panelView.drawMsgWidthS = panelView.getWidthFromValue(drawMsgWidthS);
		panelView.drawMsgWidthN = panelView.getWidthFromValue(drawMsgWidthN);
		panelView.isShowingDialog = isShowingDialog;
		// When the score dialog was open at save time its thread is started again; this runs
		// before selectedCard, selectedIndex and netSaveFlg are restored.
		if(panelView.isShowingDialog) panelView.main.vPanel.runScoreDialogThread();
		panelView.selectedCard = selectedCard;
		panelView.selectedIndex = selectedIndex;
		panelView.netSaveFlg = netSaveFlg;

		// Runs last so the title bar is refreshed from the fully restored state.
		panelView.main.vPanel.setTitleBar();
	}
}

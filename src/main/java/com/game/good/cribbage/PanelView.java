/*
 * Runs one game on screen: taps go through tap() into the Engine, and every scoring step goes
 * through score(), which moves a peg and, when a board is drawn, slides it over PEG_FRAMES ticks
 * before next() resumes. next() advances whatever needs no tap: it schedules the computer's
 * pegging after a delay, passes Go, scores the last card, scores the computer's show and opens the
 * score dialog at the end. While motionSeq is non-zero or the dialog shows, taps are ignored and
 * next() only redraws, so play waits for the motion to finish. Messages are small bitmaps painted
 * here and kept scaled with the view.
 */
package com.game.good.cribbage;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The play screen: draws the board, the cards and the messages, takes the player's taps and runs
 * the computer's turns through Main's BrainManager. Positions are in base units (Main.BASE_WIDTH
 * x Main.BASE_HEIGHT).
 */
public class PanelView extends View {
	/**
	 * Card size and layout positions in base units; Main.drawBitmap multiplies them by the ratio.
	 */
	static final int CARD_W = 100;
	static final int CARD_H = 140;
	static final int HAND_X = 40;
	static final int HAND_STEP = 110;
	static final int HAND_N_Y = 20;
	static final int HAND_S_Y = 640;
	/**
	 * How far a selected card rises; the hit tests use the same offset, so a tap lands on the
	 * raised card.
	 */
	static final int RAISE = 20;
	static final int MID_Y = 300;
	static final int PILE_X = 40;
	static final int CRIB_X = 170;
	static final int PLAY_X = 320;
	/**
	 * Played cards overlap, 40 apart against a card 100 wide.
	 */
	static final int PLAY_STEP = 40;
	static final int CUT_X = 40;
	/**
	 * The 52 cut cards overlap 19 apart, so the spread runs from 40 to 40 + 51 * 19 + 100 = 1109.
	 */
	static final int CUT_STEP = 19;
	static final int MSG_X = 420;
	static final int MSG_N_Y = 172;
	static final int MSG_S_Y = 572;
	static final int BUTTON_X = 880;
	static final int BUTTON1_Y = 640;
	static final int BUTTON2_Y = 720;
	static final int BUTTON_W = 200;
	static final int BUTTON_H = 60;
	/**
	 * A peg slides in 8 frames of 40 ms, 320 ms in all.
	 */
	static final int PEG_FRAMES = 8;
	static final int FRAME_TIME = 40;
	/**
	 * Delay in milliseconds before the computer plays a card.
	 */
	static final int THINK_TIME = 500;

	Main main;
	PanelViewBoard board;
	int canvasHeight;
	/**
	 * Posts the ticks and the computer's plays on the UI thread; initGame removes all of them so
	 * none fires into a new game.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	// where the moving peg slides from and to; a restored motion ends at once
	DrawBitmap pegFrom;
	DrawBitmap pegTo;
	/**
	 * Kept as fields so removeCallbacks finds the same Runnable that was posted.
	 */
	Runnable runTick = this::tick;
	Runnable runComputerPlay = this::computerPlay;

	// the state GameSavePanel saves
	boolean anmFlgPegS1;
	boolean anmFlgPegS2;
	boolean anmFlgPegN1;
	boolean anmFlgPegN2;
	/**
	 * Indexed like the hand during the discard and like getShowCards() during the show; 7 covers
	 * the largest hand.
	 */
	boolean[] selectedHand = new boolean[7];
	boolean selectedPile;
	boolean checkComb;
	// the computer's show of this step is scored and waits for a tap
	boolean checkAuto;
	/**
	 * Combinations the player has declared in this show step; declare compares against it to
	 * refuse repeats, and done hands it to checkMuggins.
	 */
	ArrayList<CardComb> checkedCombList = new ArrayList<CardComb>();
	/**
	 * Copies of the hands taken right after the discard, since pegging nulls out each played card;
	 * startShow puts them back.
	 */
	Card[] backupHandS;
	Card[] backupHandN;
	// 1 while a peg moves: motionMovePeg the side, motionMovePegIndex the peg, motionTimeMovePeg the frame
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
	// each side's last score or call, and its width in view pixels
	DrawBitmap bmpDrawMsgS;
	DrawBitmap bmpDrawMsgN;
	int drawMsgWidthS;
	int drawMsgWidthN;
	/**
	 * Set before the dialog is posted, so that next() does not open a second one.
	 */
	boolean isShowingDialog;
	Card selectedCard;
	int selectedIndex;
	boolean netSaveFlg;

	public PanelView(Main main) {
		super(main);
		this.main = main;
		board = new PanelViewBoard(main, this);
		board.initComponent();
	}

	/**
	 * Clears whatever the previous game left on screen; next() then only redraws the cut spread
	 * that the engine has just laid out.
	 */
	public void initGame() {
		handler.removeCallbacksAndMessages(null);
		motionSeq = 0;
		anmFlgPegS1 = anmFlgPegS2 = anmFlgPegN1 = anmFlgPegN2 = false;
		bmpDrawMsgS = null;
		bmpDrawMsgN = null;
		checkAuto = false;
		checkedCombList = new ArrayList<CardComb>();
		initSelect();
		setTitleBar();
		next();
	}
	void initSelect() {
		selectedHand = new boolean[7];
		selectedPile = false;
	}
	/**
	 * After a restore: a peg that was moving stands at its place, and play goes on.
	 */
	public void resume() {
		// endMotion only clears the animation flag; the engine already holds the new score,
		// because movePeg ran before the motion began.
		if(motionSeq != 0) {
			endMotion();
		}
		next();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Message widths are kept in view pixels, so they go back to base units with the old ratio
		// before setViewSize changes it; e.g. width 150 at ratio 1.5 is value 100, which becomes
		// 75 at ratio 0.75.
		int valueS = getValueFromWidth(drawMsgWidthS);
		int valueN = getValueFromWidth(drawMsgWidthN);
		main.setViewSize(w, h);
		canvasHeight = h;
		drawMsgWidthS = getWidthFromValue(valueS);
		drawMsgWidthN = getWidthFromValue(valueN);
		changeBitmap();
	}
	/**
	 * Scales the art again to the current ratio, and takes the board's art from the manager.
	 */
	public void changeBitmap() {
		// Messages are rebuilt from their unscaled source, so scaling never compounds.
		board.changeBitmap();
		if(bmpDrawMsgS != null) {
			bmpDrawMsgS.setBitmap(bmpDrawMsgS.getSource());
		}
		if(bmpDrawMsgN != null) {
			bmpDrawMsgN.setBitmap(bmpDrawMsgN.getSource());
		}
	}
	public int getValueFromWidth(int width) {
		return Math.round(width / main.getRatioX());
	}
	public int getWidthFromValue(int value) {
		return Math.round(value * main.getRatioX());
	}

	// messages
	void setMessage(int side, String text) {
		// The width is 24 plus 15 per character, so a 10-character text gives a 174 x 44 bubble,
		// blue for the player and red for the computer; it is drawn at base size and scaled by
		// DrawBitmap.
		int width = 24 + 15 * text.length();
		Bitmap bmp = Bitmap.createBitmap(width, 44, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor((side == 1) ? Color.rgb(220, 234, 255) : Color.rgb(255, 224, 220));
		canvas.drawRoundRect(new RectF(0, 0, width, 44), 10, 10, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(26);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, width / 2, 31, paint);
		DrawBitmap msg = new DrawBitmap(main, bmp);
		if(side == 1) {
			bmpDrawMsgS = msg;
			// The stored width is the scaled one, which onDraw uses to centre the bubble.
			drawMsgWidthS = msg.getWidth();
		} else {
			bmpDrawMsgN = msg;
			drawMsgWidthN = msg.getWidth();
		}
	}
	String getText(int id, Object... args) {
		return main.getString(id, args);
	}
	/**
	 * The message's size and pixels, null for none.
	 */
	public int[] encDrawBitmapMsg(DrawBitmap msg) {
		if(msg == null) {
			return null;
		}
		Bitmap bmp = msg.getSource();
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		// Packs width, height and then the ARGB pixels row by row, so a message survives the save;
		// e.g. 174 x 44 needs 2 + 7656 = 7658 ints.
		int[] value = new int[2 + width * height];
		value[0] = width;
		value[1] = height;
		bmp.getPixels(value, 2, width, 0, 0, width, height);
		return value;
	}
	public DrawBitmap decDrawBitmapMsg(int[] value) {
		if(value == null) {
			return null;
		}
		// Reverses the packing: width as stride, pixels from offset 2; the new DrawBitmap scales
		// them to the current ratio.
		return new DrawBitmap(main, Bitmap.createBitmap(value, 2, value[0], value[0], value[1], Bitmap.Config.ARGB_8888));
	}
	public void setTitleBar() {
		Engine engine = main.engine;
		main.setTitle(getText(R.string.title_score, getText(R.string.app_name), engine.getScore(1), engine.getScore(2)));
	}

	// score dialog
	public void runScoreDialogThread() {
		// The flag is set at once, and the dialog is posted to the UI thread from a new thread, so
		// it opens after the current call chain has returned.
		isShowingDialog = true;
		new Thread(() -> main.runOnUiThread(this::showScoreDialog)).start();
	}
	void showScoreDialog() {
		int scoreS = main.engine.getScore(1);
		int scoreN = main.engine.getScore(2);
		new AlertDialog.Builder(main)
			.setTitle(R.string.score_title)
			.setMessage(getText(R.string.score_message, scoreS, scoreN,
				getText((scoreS > scoreN) ? R.string.winner_you : R.string.winner_computer)))
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, (dialog, which) -> {
				// Cleared before newGame, so that the end of the next game can open the dialog
				// again.
				isShowingDialog = false;
				main.newGame();
			})
			.show();
	}

	// flow
	/**
	 * Moves the side's rear peg on by point, sliding it on the board, then goes on with play.
	 */
	void score(int side, int point, String text) {
		// The message is set even for zero points; play then goes on at once through next().
		setMessage(side, text);
		if(point > 0) {
			Engine engine = main.engine;
			// The start is read before movePeg changes the rear peg; e.g. with pegs at 10 and 14
			// and 3 points, peg 1 leaves 10 and lands on 17, the new front score.
			DrawBitmap from = board.getAreaBoardPegFrom(side, engine.getRearPeg(side));
			int peg = engine.movePeg(side, point);
			setTitleBar();
			// When checkBoard() is false, no motion starts and next() runs straight away.
			if(board.checkBoard()) {
				pegFrom = from;
				pegTo = board.getAreaBoardPegTo(side, engine.getScore(side));
				motionSeq = 1;
				motionMovePeg = side;
				motionMovePegIndex = peg;
				motionScore = point;
				motionTimeMovePeg = 0;
				// Flags the moving peg; endMotion clears the flag when the slide ends.
				setPegAnime(side, peg, true);
				handler.postDelayed(runTick, FRAME_TIME);
				invalidate();
				return;
			}
		}
		next();
	}
	void setPegAnime(int side, int peg, boolean flag) {
		if(side == 1) {
			if(peg == 1) anmFlgPegS1 = flag; else anmFlgPegS2 = flag;
		} else {
			if(peg == 1) anmFlgPegN1 = flag; else anmFlgPegN2 = flag;
		}
	}
	void tick() {
		// At frame 8 the motion ends and next() resumes play; before that, the next frame is
		// posted.
		motionTimeMovePeg++;
		if(motionTimeMovePeg >= PEG_FRAMES) {
			endMotion();
			next();
		} else {
			handler.postDelayed(runTick, FRAME_TIME);
		}
		invalidate();
	}
	void endMotion() {
		setPegAnime(motionMovePeg, motionMovePegIndex, false);
		motionSeq = 0;
	}
	/**
	 * Runs what needs no tap: the computer's turns, Go, the end of the pegging and of the game.
	 */
	void next() {
		Engine engine = main.engine;
		// Nothing advances during a motion; tick calls next() again when the motion ends.
		if(motionSeq == 0) {
			if(engine.phase == Engine.PHASE_END) {
				if(!isShowingDialog) {
					runScoreDialogThread();
				}
			} else if(engine.phase == Engine.PHASE_PLAY) {
				nextPlay();
			} else if(engine.phase == Engine.PHASE_SHOW && engine.turn == 2 && !checkAuto) {
				CardComb[] combs = main.brainManager.checkShow();
				int total = engine.getCombTotal(combs);
				checkAuto = true;
				score(2, total, getText(R.string.msg_show, total));
			}
		}
		invalidate();
	}
	/**
	 * The cases in order: both hands are empty and the pegging ends, the side to play can play,
	 * only the other side can and this one passes, or neither can and the last player pegs 1 for
	 * Go.
	 */
	void nextPlay() {
		Engine engine = main.engine;
		int side = engine.turn;
		int other = engine.getOpponent(side);
		if(engine.getCardCount(engine.layout.handS) + engine.getCardCount(engine.layout.handN) == 0) {
			// the last card scores 1, unless it made 31 and the count started again
			int last = engine.lastPlayer;
			boolean point = engine.getDiscardPoint() > 0;
			// startShow restores the backups, so the played cards return to both hands for the
			// show.
			engine.startShow(backupHandS, backupHandN);
			initSelect();
			if(point) {
				score(last, 1, getText(R.string.msg_last));
			} else {
				next();
			}
		} else if(engine.canPlay(side)) {
			// Only the computer's play is scheduled, since the player's waits for a tap; any
			// pending post is removed first, so repeated next() calls post only one.
			if(side == 2) {
				handler.removeCallbacks(runComputerPlay);
				handler.postDelayed(runComputerPlay, THINK_TIME);
			}
		} else if(engine.canPlay(other)) {
			// A side with no cards left passes silently; a side holding cards that would pass 31
			// says Go.
			if(engine.getCardCount(engine.getHand(side)) > 0) {
				setMessage(side, getText(R.string.msg_go));
			}
			engine.turn = other;
			next();
		} else {
			// neither can play: a go for the last to play, and the count starts again
			int last = engine.lastPlayer;
			// E.g. at a count of 28 with the player last to play and no card fitting, the player
			// pegs 1 and the computer leads the new count.
			engine.resetCount();
			engine.turn = engine.getOpponent(last);
			score(last, 1, getText(R.string.msg_go_point));
		}
	}
	void computerPlay() {
		Engine engine = main.engine;
		// Checked again when the delayed post fires, since a new game or a motion may have started
		// meanwhile.
		if(engine.phase == Engine.PHASE_PLAY && engine.turn == 2 && motionSeq == 0) {
			playCard(main.brainManager.checkPlay());
		}
	}
	void playCard(int index) {
		Engine engine = main.engine;
		int side = engine.turn;
		int point = engine.playCard(index);
		// Read before endPlay resets a count of 31 to 0; e.g. a 6 played on 25 makes the message
		// show count 31 with 2 points.
		int count = engine.getDiscardPoint();
		String text = (point > 0) ? getText(R.string.msg_count_point, count, point) : String.valueOf(count);
		engine.endPlay();
		score(side, point, text);
	}
	void discard() {
		Engine engine = main.engine;
		int[] index = new int[2];
		int count = 0;
		// tap calls this only with exactly two cards selected, so both slots of index are filled.
		for(int i=0; i<selectedHand.length; i++) {
			if(selectedHand[i]) {
				index[count++] = i;
			}
		}
		int heels = engine.discard(index);
		// Taken after discard() has packed the hands, so the backups hold exactly the kept cards.
		backupHandS = engine.layout.getCloneCardList(engine.layout.handS);
		backupHandN = engine.layout.getCloneCardList(engine.layout.handN);
		initSelect();
		// Clears the messages left over from the cut.
		bmpDrawMsgS = null;
		bmpDrawMsgN = null;
		if(heels > 0) {
			score(engine.dealer, heels, getText(R.string.msg_heels));
		} else {
			next();
		}
	}
	/**
	 * The selected cards, with the starter when it is selected.
	 */
	Card[] getSelectedCards() {
		// Show cards in their own order, then the starter last when selected.
		Card[] show = main.engine.getShowCards();
		ArrayList<Card> list = new ArrayList<Card>();
		for(int i=0; i<show.length; i++) {
			if(selectedHand[i]) {
				list.add(show[i]);
			}
		}
		if(selectedPile) {
			list.add(main.engine.getStarter());
		}
		return list.toArray(new Card[0]);
	}
	/**
	 * Scores the new combinations that the selected cards make; refuses a selection that makes
	 * none or only those declared already.
	 */
	void declare() {
		// A combination counts only when getAllComb() holds it, and that list drops those inside a
		// larger one of their kind, so a pair selected inside three of a kind is refused.
		Engine engine = main.engine;
		CardComb[] combs = engine.getCombList(getSelectedCards(), engine.getStarter());
		List<CardComb> all = Arrays.asList(engine.getAllComb());
		ArrayList<CardComb> found = new ArrayList<CardComb>();
		boolean declared = false;
		if(combs != null) {
			for(CardComb comb : combs) {
				if(engine.hasComb(all, comb)) {
					if(engine.hasComb(checkedCombList, comb)) {
						declared = true;
					} else {
						found.add(comb);
					}
				}
			}
		}
		initSelect();
		if(found.isEmpty()) {
			setMessage(1, getText(declared ? R.string.msg_declared : R.string.msg_none));
			return;
		}
		// Recorded before scoring, so that the same selection is refused next time.
		checkedCombList.addAll(found);
		// The names are indexed by the combination code.
		String[] names = main.getResources().getStringArray(R.array.comb_names);
		StringBuilder text = new StringBuilder();
		for(CardComb comb : found) {
			text.append((text.length() > 0) ? ", " : "").append(names[comb.comb]);
		}
		int total = engine.getCombTotal(found.toArray(new CardComb[0]));
		score(1, total, getText(R.string.msg_declare, text, total));
	}
	/**
	 * Ends the player's show; the computer scores what the player missed.
	 */
	void done() {
		Engine engine = main.engine;
		// Taken before nextShow clears checkedCombList, because the computer scores against what
		// the player declared.
		CardComb[] muggins = main.brainManager.checkMuggins(checkedCombList);
		int total = engine.getCombTotal(muggins);
		nextShow();
		score(2, total, getText(R.string.msg_muggins, total));
	}
	void nextShow() {
		initSelect();
		checkedCombList = new ArrayList<CardComb>();
		main.engine.nextShow();
	}

	// taps
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger lift counts; view pixels become base units by removing the start offset
		// and the ratio, e.g. ratio 0.5, startPosY 100 and a tap at (300, 420) give (600, 640),
		// the player's hand row.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			tap((int)((event.getX() - main.startPosX) / main.getRatioX()),
				(int)((event.getY() - main.startPosY) / main.getRatioX()));
		}
		return true;
	}
	void tap(int x, int y) {
		Engine engine = main.engine;
		if(motionSeq != 0 || isShowingDialog) {
			return;
		}
		switch(engine.phase) {
		case Engine.PHASE_CUT:
			// Searched from the top card down, since later cards are drawn over earlier ones in
			// the spread.
			for(int i=engine.layout.cut.length-1; i>=0; i--) {
				if(engine.layout.cut[i] != null && hit(x, y, CUT_X + i * CUT_STEP, MID_Y, CARD_W, CARD_H)) {
					engine.cutCard(i);
					int diff = engine.layout.cardS.getRank() - engine.layout.cardN.getRank();
					setMessage(1, getText((diff == 0) ? R.string.msg_cut_tie : (diff < 0) ? R.string.msg_cut_you : R.string.msg_cut_computer));
					break;
				}
			}
			break;
		case Engine.PHASE_CUT_END:
			// On equal ranks this spreads the deck again and the phase goes back to the cut.
			engine.endCut();
			bmpDrawMsgS = null;
			initSelect();
			break;
		case Engine.PHASE_DISCARD:
			int index = hitHand(x, y);
			if(index >= 0) {
				// A third card cannot be selected, but a selected card can always be toggled off.
				if(selectedHand[index] || getSelectCount() < 2) {
					selectedHand[index] = !selectedHand[index];
				}
			} else if(getSelectCount() == 2 && hit(x, y, BUTTON_X, BUTTON1_Y, BUTTON_W, BUTTON_H)) {
				discard();
			}
			break;
		case Engine.PHASE_PLAY:
			index = hitHand(x, y);
			if(engine.turn == 1 && index >= 0) {
				// False for a card that would take the count past 31.
				if(engine.checkDiscard(index)) {
					playCard(index);
				} else {
					setMessage(1, getText(R.string.msg_over));
				}
			}
			break;
		case Engine.PHASE_SHOW:
			// During the computer's show, a tap only moves on once its score has been posted.
			if(engine.turn == 2) {
				if(checkAuto) {
					checkAuto = false;
					nextShow();
					next();
				}
			} else {
				tapShow(x, y);
			}
			break;
		}
		invalidate();
	}
	void tapShow(int x, int y) {
		Card[] show = main.engine.getShowCards();
		for(int i=0; i<show.length; i++) {
			// The hit box follows the card up when it is selected, matching where onDraw puts it.
			if(hit(x, y, PLAY_X + i * HAND_STEP, MID_Y - (selectedHand[i] ? RAISE : 0), CARD_W, CARD_H)) {
				selectedHand[i] = !selectedHand[i];
				return;
			}
		}
		if(hit(x, y, PILE_X, MID_Y - (selectedPile ? RAISE : 0), CARD_W, CARD_H)) {
			selectedPile = !selectedPile;
		} else if(getSelectedCards().length > 0 && hit(x, y, BUTTON_X, BUTTON1_Y, BUTTON_W, BUTTON_H)) {
			declare();
		} else if(hit(x, y, BUTTON_X, BUTTON2_Y, BUTTON_W, BUTTON_H)) {
			done();
		}
	}
	int hitHand(int x, int y) {
		Card[] hand = main.engine.layout.handS;
		for(int i=0; i<hand.length; i++) {
			// Null slots are skipped, so played cards cannot be tapped.
			if(hand[i] != null && hit(x, y, HAND_X + i * HAND_STEP, HAND_S_Y - (selectedHand[i] ? RAISE : 0), CARD_W, CARD_H)) {
				return i;
			}
		}
		return -1;
	}
	boolean hit(int x, int y, int left, int top, int width, int height) {
		// Right and bottom edges are excluded, so cards side by side never both match.
		return x >= left && x < left + width && y >= top && y < top + height;
	}
	int getSelectCount() {
		int count = 0;
		for(boolean selected : selectedHand) {
			if(selected) {
				count++;
			}
		}
		return count;
	}

	// drawing
	@Override
	protected void onDraw(Canvas canvas) {
		// Painted from bottom to top: background, board, cards, messages, then the sliding peg.
		Engine engine = main.engine;
		CardLayout layout = engine.layout;
		BitmapManager bmp = main.bmpManager;
		canvas.drawColor(Color.rgb(30, 107, 53));
		if(board.checkBoard()) {
			board.draw(canvas);
		}

		// Until the deal only the cut spread and the two cut cards are drawn.
		if(engine.phase <= Engine.PHASE_CUT_END) {
			for(int i=0; i<layout.cut.length; i++) {
				if(layout.cut[i] != null) {
					drawCard(canvas, layout.cut[i], false, false, CUT_X + i * CUT_STEP, MID_Y);
				}
			}
			if(layout.cardS != null) {
				drawCard(canvas, layout.cardS, true, false, HAND_X, HAND_S_Y);
				drawCard(canvas, layout.cardN, true, false, HAND_X, HAND_N_Y);
			}
		} else {
			boolean showing = engine.phase == Engine.PHASE_SHOW;
			// the computer's hand turns up at its show
			boolean openN = showing && engine.showStep >= ((engine.dealer == 2) ? 1 : 0);
			for(int i=0; i<7; i++) {
				drawCard(canvas, layout.handS[i], true, !showing && selectedHand[i], HAND_X + i * HAND_STEP, HAND_S_Y);
				drawCard(canvas, layout.handN[i], openN, false, HAND_X + i * HAND_STEP, HAND_N_Y);
			}
			Card starter = engine.getStarter();
			if(starter != null) {
				// The starter turns face up once discard() has reversed it.
				drawCard(canvas, starter, starter.getReverse(), showing && selectedPile, PILE_X, MID_Y);
			}
			// The crib stays one face-down card until it is itself being shown.
			if(!showing || engine.showStep < 2) {
				Card[] crib = engine.getCrib().getCardList();
				if(crib.length > 0) {
					drawCard(canvas, crib[0], false, false, CRIB_X, MID_Y);
				}
			}
			if(showing) {
				Card[] show = engine.getShowCards();
				for(int i=0; i<show.length; i++) {
					drawCard(canvas, show[i], true, selectedHand[i], PLAY_X + i * HAND_STEP, MID_Y);
				}
				if(engine.turn == 1) {
					main.drawBitmap(canvas, (getSelectedCards().length > 0) ? bmp.bmpButtonDeclareOn : bmp.bmpButtonDeclareOff, BUTTON_X, BUTTON1_Y, null);
					main.drawBitmap(canvas, bmp.bmpButtonDoneOn, BUTTON_X, BUTTON2_Y, null);
				}
			} else {
				Card[] played = layout.discard.getCardList();
				for(int i=0; i<played.length; i++) {
					drawCard(canvas, played[i], true, false, PLAY_X + i * PLAY_STEP, MID_Y);
				}
			}
			if(engine.phase == Engine.PHASE_DISCARD) {
				main.drawBitmap(canvas, (getSelectCount() == 2) ? bmp.bmpButtonCribOn : bmp.bmpButtonCribOff, BUTTON_X, BUTTON1_Y, null);
			}
		}

		if(bmpDrawMsgS != null) {
			// Centred on MSG_X; the width is already in view pixels, so only the position is
			// scaled.
			main.drawBitmapWithoutRatio(canvas, bmpDrawMsgS, getWidthFromValue(MSG_X) - drawMsgWidthS / 2, getWidthFromValue(MSG_S_Y));
		}
		if(bmpDrawMsgN != null) {
			main.drawBitmapWithoutRatio(canvas, bmpDrawMsgN, getWidthFromValue(MSG_X) - drawMsgWidthN / 2, getWidthFromValue(MSG_N_Y));
		}
		if(motionSeq == 1 && pegFrom != null) {
			// Linear slide: at frame 2 of 8 the peg is a quarter of the way there.
			float rate = (float)motionTimeMovePeg / PEG_FRAMES;
			main.drawBitmapWithoutRatio(canvas, board.getDrawBitmapPeg(motionMovePeg),
				pegFrom.getPosX() + (int)((pegTo.getPosX() - pegFrom.getPosX()) * rate),
				pegFrom.getPosY() + (int)((pegTo.getPosY() - pegFrom.getPosY()) * rate));
		}
	}
	/**
	 * A selected card stands raised under the selection colour.
	 */
	void drawCard(Canvas canvas, Card card, boolean face, boolean selected, int x, int y) {
		// Empty hand slots are skipped here, so callers can pass any index.
		if(card == null) {
			return;
		}
		BitmapManager bmp = main.bmpManager;
		int top = selected ? y - RAISE : y;
		main.drawBitmap(canvas, face ? bmp.bmpCard[card.getSuit()][card.getRank()] : bmp.bmpCardBack, x, top, null);
		if(selected) {
			main.drawBitmap(canvas, bmp.bmpCardSelect, x, top, null);
		}
	}
}

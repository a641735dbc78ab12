/*
 * Draws a cribbage scoring board and its four pegs onto an Android Canvas, choosing on every call
 * between a 60-hole and a 120-hole layout from the settings held by main. initComponent must run
 * before draw or changeBitmap, because it wraps the theme bitmaps from main.bmpManager and
 * allocates the off-screen area objects that hold hole pixel positions. Each draw pass maps a
 * score to a grid column and row through the getPos helpers, turns that into pixels from the
 * centred hole-grid origin, paints the hole and records that pixel spot in the matching area
 * object. Pegs are then placed by reading those recorded spots, and the getAreaBoardPeg methods
 * hand the same objects to other callers, so their positions are those set by the latest draw.
 * Side 1 is S and any other side value is treated as N.
 */
package com.game.good.cribbage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Cribbage Board<br/>
 */
public class PanelViewBoard {
	/** 60ボード：枡の横個数 */
	final static int SIZE_BOARD60_X = 7;
	/** 60ボード：枡の縦個数 */
	final static int SIZE_BOARD60_Y = 40;
	/** 120ボード：枡の横個数 */
	final static int SIZE_BOARD120_X = 10;
	/** 120ボード：枡の縦個数 */
	final static int SIZE_BOARD120_Y = 57;

	/** PanelViewオブジェクト */
	PanelView parent;

	/** Mainオブジェクト */
	Main main;

	// 表示オブジェクト
	/** 60ボード画像 */
	DrawBitmap bmpBoard60;
	/** 60ボード穴位置画像 */
	DrawBitmap bmpBoard60Hole;
	/** 60ボードペグ画像(S) */
	DrawBitmap bmpBoard60Peg1;
	/** 60ボードペグ画像(N) */
	DrawBitmap bmpBoard60Peg2;

	/** 120ボード画像 */
	DrawBitmap bmpBoard120;
	/** 120ボード穴位置画像 */
	DrawBitmap bmpBoard120Hole;
	/** 120ボードペグ画像(S) */
	DrawBitmap bmpBoard120Peg1;
	/** 120ボードペグ画像(N) */
	DrawBitmap bmpBoard120Peg2;
	/** 120ボード区分線1(S)：パターン1 */
	DrawBitmap bmpBoard120Line11;
	/** 120ボード区分線1(S)：パターン2 */
	DrawBitmap bmpBoard120Line12;
	/** 120ボード区分線1(S)：パターン3 */
	DrawBitmap bmpBoard120Line13;
	/** 120ボード区分線1(S)：パターン4 */
	DrawBitmap bmpBoard120Line14;
	/** 120ボード区分線1(S)：パターン5 */
	DrawBitmap bmpBoard120Line15;
	/** 120ボード区分線2(N)：パターン1 */
	DrawBitmap bmpBoard120Line21;
	/** 120ボード区分線2(N)：パターン2 */
	DrawBitmap bmpBoard120Line22;
	/** 120ボード区分線2(N)：パターン3 */
	DrawBitmap bmpBoard120Line23;
	/** 120ボード区分線2(N)：パターン4 */
	DrawBitmap bmpBoard120Line24;
	/** 120ボード区分線2(N)：パターン5 */
	DrawBitmap bmpBoard120Line25;

	/** S側ボード位置計算エリア（画面非表示) */
	DrawBitmap[] bmpAreaBoardHole60S;
	/** N側ボード位置計算エリア（画面非表示) */
	DrawBitmap[] bmpAreaBoardHole60N;
	/** S側ボード位置計算エリア（画面非表示) */
	DrawBitmap[] bmpAreaBoardHole120S;
	/** N側ボード位置計算エリア（画面非表示) */
	DrawBitmap[] bmpAreaBoardHole120N;

	/** 表示ボード初期位置計算エリアS(画面非表示) */
	DrawBitmap[] bmpAreaBoardInitS;
	/** 表示ボード初期位置計算エリアN(画面非表示) */
	DrawBitmap[] bmpAreaBoardInitN;
	/** 表示ボード終了位置計算エリアS(画面非表示) */
	DrawBitmap bmpAreaBoardEndS;
	/** 表示ボード終了位置計算エリアN(画面非表示) */
	DrawBitmap bmpAreaBoardEndN;

	/**
	 * コンストラクタ
	 * @param main Mainオブジェクト
	 * @param parent PanelViewオブジェクト
	 */
	public PanelViewBoard(Main main, PanelView parent) {

		// Only the references are kept here; every DrawBitmap field stays null until initComponent
		// runs, so draw and changeBitmap must not be called before it.
		this.main = main;
		this.parent = parent;
	}

	/**
	 * コンポーネント初期化処理<br/>
	 */
	public void initComponent() {

		// コンポーネントの定位置設定
		initComponentPos();

		// 表示用Bitmap取得
		BitmapManager bmpMgr = main.bmpManager;

		// Both the 60 and the 120 image sets are wrapped whatever the current setting, so the
		// fields exist when the settings later switch layout.
		bmpBoard60 = new DrawBitmap(main, bmpMgr.bmpBoard60);
		bmpBoard60Hole = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);
		bmpBoard60Peg1 = new DrawBitmap(main, bmpMgr.bmpBoard60Peg1);
		bmpBoard60Peg2 = new DrawBitmap(main, bmpMgr.bmpBoard60Peg2);

		bmpBoard120 = new DrawBitmap(main, bmpMgr.bmpBoard120);
		bmpBoard120Hole = new DrawBitmap(main, bmpMgr.bmpBoard120Hole);
		bmpBoard120Peg1 = new DrawBitmap(main, bmpMgr.bmpBoard120Peg1);
		bmpBoard120Peg2 = new DrawBitmap(main, bmpMgr.bmpBoard120Peg2);
		bmpBoard120Line11 = new DrawBitmap(main, bmpMgr.bmpBoard120Line11);
		bmpBoard120Line12 = new DrawBitmap(main, bmpMgr.bmpBoard120Line12);
		bmpBoard120Line13 = new DrawBitmap(main, bmpMgr.bmpBoard120Line13);
		bmpBoard120Line14 = new DrawBitmap(main, bmpMgr.bmpBoard120Line14);
		bmpBoard120Line15 = new DrawBitmap(main, bmpMgr.bmpBoard120Line15);
		bmpBoard120Line21 = new DrawBitmap(main, bmpMgr.bmpBoard120Line21);
		bmpBoard120Line22 = new DrawBitmap(main, bmpMgr.bmpBoard120Line22);
		bmpBoard120Line23 = new DrawBitmap(main, bmpMgr.bmpBoard120Line23);
		bmpBoard120Line24 = new DrawBitmap(main, bmpMgr.bmpBoard120Line24);
		bmpBoard120Line25 = new DrawBitmap(main, bmpMgr.bmpBoard120Line25);

		// 計算用領域を定義(画面上は非表示オブジェクト）
		bmpAreaBoardInitS = new DrawBitmap[2];
		// Each side gets two start-hole areas, one per peg; index 0 and index 1 are filled with
		// pixel positions by the draw methods from getPosStartHoleX and getPosStartHoleY.
		bmpAreaBoardInitN = new DrawBitmap[2];
		for (int idx = 0; idx < 2; idx++) {
			bmpAreaBoardInitS[idx] = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);
			bmpAreaBoardInitN[idx] = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);
		}
		// One end area per side is shared by both pegs of that side, so two pegs at or beyond the
		// target score are drawn on the same spot.
		bmpAreaBoardEndS = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);
		bmpAreaBoardEndN = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);

		// One area per hole and side; entry idx - 1 receives the pixel position of hole idx during
		// drawBoard60.
		bmpAreaBoardHole60S = new DrawBitmap[60];
		bmpAreaBoardHole60N = new DrawBitmap[60];
		for (int idx = 0; idx < 60; idx++) {
			bmpAreaBoardHole60S[idx] = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);
			bmpAreaBoardHole60N[idx] = new DrawBitmap(main, bmpMgr.bmpBoard60Hole);
		}
		// The 120-hole areas are allocated even while the 60 board is active, so a later switch to
		// the 120 layout finds them in place.
		bmpAreaBoardHole120S = new DrawBitmap[120];
		bmpAreaBoardHole120N = new DrawBitmap[120];
		for (int idx = 0; idx < 120; idx++) {
			bmpAreaBoardHole120S[idx] = new DrawBitmap(main, bmpMgr.bmpBoard120Hole);
			bmpAreaBoardHole120N[idx] = new DrawBitmap(main, bmpMgr.bmpBoard120Hole);
		}
	}

	/**
	 * コンポーネントの定位置設定<br/>
	 */
	void initComponentPos() {

	}

	/**
	 * テーマ変更時のBitmap変更処理<br/>
	 */
	public void changeBitmap() {

		// Called after the theme changes so each wrapper points at the bitmaps now held by
		// BitmapManager.
		BitmapManager bmpMgr = main.bmpManager;
		// A null board image leaves the previous board bitmap in place instead of replacing it.
		if(bmpMgr.bmpBoard60 != null) {
			bmpBoard60.setBitmap(bmpMgr.bmpBoard60);
		}
		bmpBoard60Hole.setBitmap(bmpMgr.bmpBoard60Hole);
		bmpBoard60Peg1.setBitmap(bmpMgr.bmpBoard60Peg1);
		bmpBoard60Peg2.setBitmap(bmpMgr.bmpBoard60Peg2);

		// The 120 set is only refreshed while the 120 layout is active; otherwise those wrappers
		// keep whatever bitmaps they held before.
		if(checkBoard120()) {
			if(bmpMgr.bmpBoard120 != null) {
				bmpBoard120.setBitmap(bmpMgr.bmpBoard120);
			}
			bmpBoard120Hole.setBitmap(bmpMgr.bmpBoard120Hole);
			bmpBoard120Peg1.setBitmap(bmpMgr.bmpBoard120Peg1);
			bmpBoard120Peg2.setBitmap(bmpMgr.bmpBoard120Peg2);
			bmpBoard120Line11.setBitmap(bmpMgr.bmpBoard120Line11);
			bmpBoard120Line12.setBitmap(bmpMgr.bmpBoard120Line12);
			bmpBoard120Line13.setBitmap(bmpMgr.bmpBoard120Line13);
			bmpBoard120Line14.setBitmap(bmpMgr.bmpBoard120Line14);
			bmpBoard120Line15.setBitmap(bmpMgr.bmpBoard120Line15);
			bmpBoard120Line21.setBitmap(bmpMgr.bmpBoard120Line21);
			bmpBoard120Line22.setBitmap(bmpMgr.bmpBoard120Line22);
			bmpBoard120Line23.setBitmap(bmpMgr.bmpBoard120Line23);
			bmpBoard120Line24.setBitmap(bmpMgr.bmpBoard120Line24);
			bmpBoard120Line25.setBitmap(bmpMgr.bmpBoard120Line25);
		}

		// The hidden area objects are moved onto the new hole bitmap as well, matching the visible
		// holes of the same layout.
		for (int idx = 0; idx < 2; idx++) {
			bmpAreaBoardInitS[idx].setBitmap(bmpMgr.bmpBoard60Hole);
			bmpAreaBoardInitN[idx].setBitmap(bmpMgr.bmpBoard60Hole);
		}
		bmpAreaBoardEndS.setBitmap(bmpMgr.bmpBoard60Hole);
		bmpAreaBoardEndN.setBitmap(bmpMgr.bmpBoard60Hole);

		for (int idx = 0; idx < 60; idx++) {
			bmpAreaBoardHole60S[idx].setBitmap(bmpMgr.bmpBoard60Hole);
			bmpAreaBoardHole60N[idx].setBitmap(bmpMgr.bmpBoard60Hole);
		}
		if (checkBoard120()) {
			for (int idx = 0; idx < 120; idx++) {
				bmpAreaBoardHole120S[idx].setBitmap(bmpMgr.bmpBoard120Hole);
				bmpAreaBoardHole120N[idx].setBitmap(bmpMgr.bmpBoard120Hole);
			}
		}
	}

	/**
	 * ボード枡数取得処理
	 * @return ボード枡数
	 */
	public int getHoleCount() {
		// 120 whenever checkBoard120 holds, 60 in every other case.
		if(checkBoard120()) {
			return 120;
		} else {
			return 60;
		}

	}
	/**
	 * ボード表示の有無チェック
	 * @return 表示有の場合、true
	 */
	public boolean checkBoard() {
		// Delegates to the settings object; the board drawing methods of this class do not consult
		// it themselves.
		return main.settings.checkEnabledBoard();
	}
	/**
	 * 120ボードチェック<br/>
	 */
	public boolean checkBoard120() {
		// The 120 layout needs both conditions, net variant 2 and board setting 1; any other
		// combination yields the 60 layout. It is read on every call, so layout follows the
		// settings at once.
		return (main.settings.getNetVariant() == 2 && main.settings.getBoard() == 1);
	}

	/**
	 * 描画処理<br/>
	 * @param canvas キャンバスオブジェクト
	 */
	public void draw(Canvas canvas) {
		// The choice is made per frame, so a settings change takes effect on the next draw without
		// reinitialising.
		if (checkBoard120()) {
			// 120ボード
			drawBoard120(canvas);
		} else {
			// 60ボード
			drawBoard60(canvas);
		}
	}
	/**
	 * ボード座標のX位置取得処理<br/>
	 * @return X位置
	 */
	public int getBoardPosX() {
		// Right-aligns the board: the scaled base width minus the board width, then shifted by
		// main's horizontal offset. For example base width 480 at ratio 1.5 gives 720; a 70 pixel
		// board then starts at 650 plus that offset.
		return (int)(main.getBaseWidth() * main.getRatioX()) - getBoardWidth() + main.getDiffPosXWithoutRatio(1.0f);
	}
	/**
	 * ボード座標のY位置取得処理<br/>
	 * @return Y位置
	 */
	public int getBoardPosY() {
		int boardHeight = getBoardHeight();
		// Centres the board vertically in the parent's canvas, then moves it up by main's start Y.
		// A canvas 800 high with a 400 high board gives 200 minus getStartPosY.
		return ((parent.canvasHeight - boardHeight) / 2) - main.getStartPosY();
	}

	/**
	 * ボード幅取得処理
	 * @return ボード幅
	 */
	public int getBoardWidth() {
		// A board colour of 100 or more means a supplied board image, whose own width is used;
		// below 100 the board is a plain rectangle sized from the hole bitmap, e.g. a 10 pixel
		// hole on the 60 layout gives 10 * 7 = 70.
		if(main.settings.getBoardColor() >= 100) {
			// 提供画像
			if (checkBoard120()) {
				// 120ボード
				return bmpBoard120.getWidth();
			} else {
				// 60ボード
				return bmpBoard60.getWidth();
			}
		} else {
			// 色付き長方形
			if (checkBoard120()) {
				// 120ボード
				return bmpBoard120Hole.getWidth() * SIZE_BOARD120_X;
			} else {
				// 60ボード
				return bmpBoard60Hole.getWidth() * SIZE_BOARD60_X;
			}
		}
	}
	/**
	 * ボード高さ取得処理
	 * @return ボード高さ
	 */
	public int getBoardHeight() {
		// Same split as the width: image height for supplied boards, otherwise hole height times
		// the row count, e.g. 10 * 40 = 400 for the 60 layout.
		if(main.settings.getBoardColor() >= 100) {
			// 提供画像
			if (checkBoard120()) {
				// 120ボード
				return bmpBoard120.getHeight();
			} else {
				// 60ボード
				return bmpBoard60.getHeight();
			}
		} else {
			// 色付き長方形
			if (checkBoard120()) {
				// 120ボード
				return bmpBoard120Hole.getHeight() * SIZE_BOARD120_Y;
			} else {
				// 60ボード
				return bmpBoard60Hole.getHeight() * SIZE_BOARD60_Y;
			}
		}
	}
	/**
	 * 120ボード描画処理<br/>
	 * @param canvas キャンバスオブジェクト
	 */
	void drawBoard120(Canvas canvas) {
		// The board size must be read before the hole origin is computed, since the hole grid is
		// centred inside it.
		int boardWidth = getBoardWidth();
		int boardHeight = getBoardHeight();
		int holeWidth = bmpBoard120Hole.getWidth();
		int holeHeight = bmpBoard120Hole.getHeight();
		int boardPosX = getBoardPosX();
		int boardPosY = getBoardPosY();

		int holeStartX;
		int holeStartY;
		int xIdx;
		int yIdx;
		int x;
		int y;

		// ボード描画
		drawBoard(canvas, bmpBoard120, bmpBoard120Hole, boardPosX, boardPosY, SIZE_BOARD120_X, SIZE_BOARD120_Y);

		// 左上座標の設定
		holeStartX = boardPosX + (boardWidth - (holeWidth * (SIZE_BOARD120_X - 2))) / 2;
		// Centres 54 of the 57 rows vertically; with 10 pixel holes and a 570 pixel board this
		// gives (570 - 540) / 2 = 15.
		holeStartY = boardPosY + (boardHeight - (holeHeight * (SIZE_BOARD120_Y - 3))) / 2;

		// ボード区分線(S側)
		DrawBitmap bmpLine1 = getDrawBitmapLine1(1);
		DrawBitmap bmpLine2 = getDrawBitmapLine2(1);
		DrawBitmap bmpLine3 = getDrawBitmapLine3(1);
		// The S line follows the S hole path: column 0 from row 48 up to row 4, the turn along row
		// 3 using patterns 2 and 3 at its corners, column 4 down to row 52, a step at row 52, then
		// column 6 up to row 2.
		for (yIdx = SIZE_BOARD120_Y - 9; yIdx >= 0 + 4; yIdx--) {
			main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX, holeStartY + yIdx * holeHeight);
		}
		main.drawBitmapWithoutRatio(canvas, bmpLine2, holeStartX, holeStartY + holeHeight * 3);
		main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX + holeWidth * 1, holeStartY + holeHeight * 3);
		main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX + holeWidth * 2, holeStartY + holeHeight * 3);
		main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX + holeWidth * 3, holeStartY + holeHeight * 3);
		main.drawBitmapWithoutRatio(canvas, bmpLine3, holeStartX + holeWidth * 4, holeStartY + holeHeight * 3);
		// Column 4 runs from row 4 to row 52, which covers the rows of S holes 41 to 75 (rows 8 to
		// 48) and the bottom turn.
		for (yIdx = 0 + 4; yIdx <= SIZE_BOARD120_Y - 5; yIdx++) {
			main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX + holeWidth * 4, holeStartY + holeHeight * yIdx);
		}
		main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX + holeWidth * 5, holeStartY + holeHeight * 52);
		// Column 6 reaches up to row 2, the row of S hole 120, just below the goal drawn at row 0.
		for (yIdx = SIZE_BOARD120_Y - 5; yIdx >= 0 + 2; yIdx--) {
			main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX + holeWidth * 6, holeStartY + holeHeight * yIdx);
		}

		// ボード区分線(N側）
		DrawBitmap bmpLineN1 = getDrawBitmapLine1(2);
		DrawBitmap bmpLineN4 = getDrawBitmapLine4(2);
		DrawBitmap bmpLineN5 = getDrawBitmapLine5(2);
		// The N line mirrors the S line on the inner columns 1, 3 and 7, turning at row 4 at the
		// top and along row 53 at the bottom with patterns 4 and 5 at the corners.
		for (yIdx = SIZE_BOARD120_Y - 9; yIdx >= 0 + 4; yIdx--) {
			main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 1, holeStartY + holeHeight * yIdx);
		}
		main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 2, holeStartY + holeHeight * 4);
		for (yIdx = 0 + 4; yIdx <= SIZE_BOARD120_Y - 5; yIdx++) {
			main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 3, holeStartY + holeHeight * yIdx);
		}
		main.drawBitmapWithoutRatio(canvas, bmpLineN4, holeStartX + holeWidth * 3, holeStartY + holeHeight * 53);
		main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 4, holeStartY + holeHeight * 53);
		main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 5, holeStartY + holeHeight * 53);
		main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 6, holeStartY + holeHeight * 53);
		main.drawBitmapWithoutRatio(canvas, bmpLineN5, holeStartX + holeWidth * 7, holeStartY + holeHeight * 53);
		for (yIdx = SIZE_BOARD120_Y - 5; yIdx >= 0 + 2; yIdx--) {
			main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 7, holeStartY + holeHeight * yIdx);
		}

		// ボード区分線(中間）
		main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX, holeStartY + holeHeight * 50);
		main.drawBitmapWithoutRatio(canvas, bmpLine1, holeStartX, holeStartY + holeHeight * 51);
		main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 1, holeStartY + holeHeight * 50);
		main.drawBitmapWithoutRatio(canvas, bmpLineN1, holeStartX + holeWidth * 1, holeStartY + holeHeight * 51);

		// 穴位置描画(S側)
		int maxHole = getHoleCount();
		// For every score from 1 to 120 the hole grid cell is converted to pixels, painted, and
		// its position stored in area idx - 1; e.g. S hole 1 is cell (0, 48), so it lands at
		// holeStartX, holeStartY + 48 * holeHeight.
		for (int idx = 1; idx <= maxHole; idx++) {
			xIdx = getPosHoleX(1, idx);
			yIdx = getPosHoleY(1, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard120Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardHole120S[idx - 1], holeStartX + x, holeStartY + y);
		}
		// 穴位置描画(N側)
		for (int idx = 1; idx <= maxHole; idx++) {
			xIdx = getPosHoleX(2, idx);
			yIdx = getPosHoleY(2, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard120Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardHole120N[idx - 1], holeStartX + x, holeStartY + y);
		}

		// 開始位置描画（S側）
		for (int idx = 1; idx <= 2; idx++) {
			xIdx = getPosStartHoleX(1, idx);
			yIdx = getPosStartHoleY(1, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard120Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardInitS[idx - 1], holeStartX + x, holeStartY + y);
		}
		// 開始位置描画(N側)
		for (int idx = 1; idx <= 2; idx++) {
			xIdx = getPosStartHoleX(2, idx);
			yIdx = getPosStartHoleY(2, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard120Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardInitN[idx - 1], holeStartX + x, holeStartY + y);
		}

		// ゴール描画
		x = (int) (holeWidth * 6.5f);
		y = 0;
		main.drawBitmapWithoutRatio(canvas, bmpBoard120Hole, holeStartX + x, holeStartY + y);
		main.setPositionWithoutRatio(bmpAreaBoardEndS, holeStartX + x, holeStartY + y);
		main.setPositionWithoutRatio(bmpAreaBoardEndN, holeStartX + x, holeStartY + y);

		// ペグの描画
		int peg1Number = 0;
		int peg2Number = 1;

		// 駒描画
		DrawBitmap bmpPeg;
		// S側
		bmpPeg = getDrawBitmapPeg(1);
		// Hole and start positions are stored above before any peg is drawn, since drawPeg reads
		// the pixel positions of those areas.
		drawPeg(canvas, main.engine.pegS1, parent.anmFlgPegS1, bmpPeg, bmpAreaBoardHole120S,
			bmpAreaBoardInitS[peg1Number], bmpAreaBoardEndS);
		drawPeg(canvas, main.engine.pegS2, parent.anmFlgPegS2, bmpPeg, bmpAreaBoardHole120S,
			bmpAreaBoardInitS[peg2Number], bmpAreaBoardEndS);
		// N側
		bmpPeg = getDrawBitmapPeg(2);
		drawPeg(canvas, main.engine.pegN1, parent.anmFlgPegN1, bmpPeg, bmpAreaBoardHole120N,
			bmpAreaBoardInitN[peg1Number], bmpAreaBoardEndN);
		drawPeg(canvas, main.engine.pegN2, parent.anmFlgPegN2, bmpPeg, bmpAreaBoardHole120N,
			bmpAreaBoardInitN[peg2Number], bmpAreaBoardEndN);
	}
	/**
	 * 60ボード描画処理<br/>
	 * @param canvas キャンバスオブジェクト
	 */
	void drawBoard60(Canvas canvas) {
		// Same steps as the 120 board, but the hole grid is 7 by 40 and there are no section
		// lines.
		int boardWidth = getBoardWidth();
		int boardHeight = getBoardHeight();
		int holeWidth = bmpBoard60Hole.getWidth();
		int holeHeight = bmpBoard60Hole.getHeight();
		int boardPosX = getBoardPosX();
		int boardPosY = getBoardPosY();

		int holeStartX;
		int holeStartY;
		int xIdx;
		int yIdx;
		int x;
		int y;

		// ボード描画用
		drawBoard(canvas, bmpBoard60, bmpBoard60Hole, boardPosX, boardPosY, SIZE_BOARD60_X, SIZE_BOARD60_Y);

		// 左上座標の設定
		holeStartX = boardPosX + (boardWidth - (holeWidth * (SIZE_BOARD60_X - 2))) / 2;
		// Centres 37 of the 40 rows; with 10 pixel holes and a 400 pixel board that is (400 - 370)
		// / 2 = 15.
		holeStartY = boardPosY + (boardHeight - (holeHeight * (SIZE_BOARD60_Y - 3))) / 2;

		// 穴描画(S側)
		for (int idx = 1; idx <= 60; idx++) {
			xIdx = getPosHoleX(1, idx);
			yIdx = getPosHoleY(1, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard60Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardHole60S[idx - 1], holeStartX + x, holeStartY + y);
		}
		// 穴描画(N側)
		for (int idx = 1; idx <= 60; idx++) {
			xIdx = getPosHoleX(2, idx);
			yIdx = getPosHoleY(2, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard60Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardHole60N[idx - 1], holeStartX + x, holeStartY + y);
		}
		// 開始位置描画（S側）
		for (int idx = 1; idx <= 2; idx++) {
			// S start holes are cells (1, 36) for idx 1 and (0, 36) for idx 2.
			xIdx = getPosStartHoleX(1, idx);
			yIdx = getPosStartHoleY(1, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard60Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardInitS[idx - 1], holeStartX + x, holeStartY + y);
			// On this layout the goal is the first start hole itself, so a peg at or past the
			// target score is drawn back where it began.
			if (idx == 1) {
				main.setPositionWithoutRatio(bmpAreaBoardEndS, holeStartX + x, holeStartY + y);
			}
		}
		// 開始位置描画(N側)
		for (int idx = 1; idx <= 2; idx++) {
			// N start holes are cells (3, 36) for idx 1 and (4, 36) for idx 2, the mirror of the S
			// pair.
			xIdx = getPosStartHoleX(2, idx);
			yIdx = getPosStartHoleY(2, idx);
			x = xIdx * holeWidth;
			y = yIdx * holeHeight;
			main.drawBitmapWithoutRatio(canvas, bmpBoard60Hole, holeStartX + x, holeStartY + y);
			main.setPositionWithoutRatio(bmpAreaBoardInitN[idx - 1], holeStartX + x, holeStartY + y);
			if (idx == 1) {
				main.setPositionWithoutRatio(bmpAreaBoardEndN, holeStartX + x, holeStartY + y);
			}
		}

		// 駒描画
		DrawBitmap bmpPeg;
		// S側
		bmpPeg = getDrawBitmapPeg(1);
		drawPeg(canvas, main.engine.pegS1, parent.anmFlgPegS1, bmpPeg, bmpAreaBoardHole60S,
			bmpAreaBoardInitS[0], bmpAreaBoardEndS);
		drawPeg(canvas, main.engine.pegS2, parent.anmFlgPegS2, bmpPeg, bmpAreaBoardHole60S,
			bmpAreaBoardInitS[1], bmpAreaBoardEndS);
		// N側
		bmpPeg = getDrawBitmapPeg(2);
		drawPeg(canvas, main.engine.pegN1, parent.anmFlgPegN1, bmpPeg, bmpAreaBoardHole60N,
			bmpAreaBoardInitN[0], bmpAreaBoardEndN);
		drawPeg(canvas, main.engine.pegN2, parent.anmFlgPegN2, bmpPeg, bmpAreaBoardHole60N,
			bmpAreaBoardInitN[1], bmpAreaBoardEndN);
	}
	/**
	 * ボード描画処理<br/>
	 * @param canvas キャンバスオブジェクト
	 * @param bmpBoard 描画用Bitmapオブジェクト（ボード）
	 * @param bmpHole 描画用Bitmapオブジェクト(穴）
	 * @param startPosX ボード描画位置X
	 * @param startPosY ボード描画位置Y
	 * @param sizeX 横方向の穴個数
	 * @param sizeY 縦方向の穴個数
	 */
	void drawBoard(Canvas canvas, DrawBitmap bmpBoard, DrawBitmap bmpHole, int startPosX, int startPosY, int sizeX, int sizeY) {
		// Supplied images are drawn whole at the board position; colour values below 100 draw a
		// filled rectangle instead.
		if(main.settings.getBoardColor() >= 100) {
			// 提供ボードの場合
			main.drawBitmapWithoutRatio(canvas, bmpBoard, startPosX, startPosY);
		} else {
			// 色指定の場合
			int boardColor = main.settings.getBoardColor();
			int iColor;
			// Colour 34 takes the red, green and blue components from the settings; every other
			// value under 100 is looked up through BoardColor.
			if(boardColor == 34) {
				iColor = Color.rgb(
					main.settings.getBoardColorRed(),
					main.settings.getBoardColorGreen(),
					main.settings.getBoardColorBlue());
			} else {
				iColor = BoardColor.getColor(boardColor);
			}

			// The rectangle starts half a hole inside the board position and also adds main's
			// start-position offsets, as it is drawn straight on the canvas.
			startPosX += bmpHole.getWidth() / 2 + main.getStartPosXPlusDiffX();
			startPosY += bmpHole.getHeight() / 2 + main.getStartPosYPlusDiffY();
			// Spans sizeX - 1 by sizeY - 1 holes, e.g. 6 * 10 = 60 by 39 * 10 = 390 pixels for the
			// 60 layout with 10 pixel holes.
			int boardWidth = (sizeX - 1) * bmpHole.getWidth();
			int boardHeight = (sizeY - 1) * bmpHole.getHeight();

			// A new Paint is built on every call, carrying only the chosen colour.
			Paint paint = new Paint();
			paint.setColor(iColor);
			canvas.drawRect(new Rect(
				startPosX, startPosY, startPosX + boardWidth, startPosY + boardHeight), paint);
		}
	}
	/**
	 * 駒描画処理<br/>
	 * @param canvas キャンバスオブジェクト
	 * @param pegPosi 駒位置
	 * @param animeFlg アニメーションフラグ
	 * @param bmpPeg 駒画像
	 * @param bmpHolesPeg ボード穴位置エリア
	 * @param bmpInit 初期位置エリア
	 * @param bmpEnd 終了位置エリア
	 */
	void drawPeg(Canvas canvas, int pegPosi, boolean animeFlg, DrawBitmap bmpPeg, DrawBitmap[] bmpHolesPeg, DrawBitmap bmpInit, DrawBitmap bmpEnd) {

		// While the parent animates this peg it is left undrawn, so the moving image is not
		// doubled by a static one.
		if (animeFlg) {
			// アニメーション画像指定中は描画抑止
			return;
		}
		DrawBitmap bmpHole;
		int posX;
		int posY;

		// Score 0 uses the start area, a score at or above the target uses the end area, and
		// scores in between look up their hole area through getPegIndex.
		if (pegPosi == 0) {
			// ０点は初期位置
			bmpHole = bmpInit;
			posX = bmpHole.getPosX();
			posY = bmpHole.getPosY();
			main.drawBitmapWithoutRatio(canvas, bmpPeg, posX, posY);
		} else if(pegPosi >= main.engine.getTargetScore()) {
			// ゴール位置
			bmpHole = bmpEnd;
			posX = bmpHole.getPosX();
			posY = bmpHole.getPosY();
			main.drawBitmapWithoutRatio(canvas, bmpPeg, posX, posY);
		} else {
			// For example a score of 75 on the 60 layout gives index 14, the area of hole 15.
			bmpHole = bmpHolesPeg[getPegIndex(pegPosi)];
			posX = bmpHole.getPosX();
			posY = bmpHole.getPosY();
			main.drawBitmapWithoutRatio(canvas, bmpPeg, posX, posY);
		}
	}
	/**
	 * ボード駒位置設定処理(FROM側)<br/>
	 *
	 * @param side 駒の属する側
	 * @param pegPosi 駒の現在位置
	 * @return ボードエリアオブジェクト
	 */
	DrawBitmap getAreaBoardPegFrom(int side, int pegPosi) {

		// ０からの移動は初期位置エリアを使う
		if (pegPosi == 0) {
			// 駒位置が０の場合
			int peg1;
			// Finds the area a peg moves from; only a score of 0 needs special handling, since the
			// start slot depends on the other peg of the side.
			int peg2;
			DrawBitmap[] bmpInit;	// 初期位置エリア
			// Side 1 reads the S pegs and start areas; any other side reads the N ones.
			if (side == 1) {
				peg1 = main.engine.pegS1;
				peg2 = main.engine.pegS2;
				bmpInit = bmpAreaBoardInitS;
			} else {
				peg1 = main.engine.pegN1;
				peg2 = main.engine.pegN2;
				bmpInit = bmpAreaBoardInitN;
			}
			// Both pegs at 0 give slot 0; exactly one at 0 gives slot 1; e.g. S pegs at (0, 5)
			// return bmpAreaBoardInitS[1]. If neither is 0 the call falls through to the hole
			// lookup below.
			if (peg1 == 0 && peg2 == 0) {
				// 駒両側位置が０の場合、画像エリア１を取得
				return bmpInit[0];
			} else if (peg1 == 0 || peg2 == 0) {
				// 駒片側位置が０の場合、画像エリア２を取得
				return bmpInit[1];
			}
		}
		// Non-zero scores share the hole lookup with the destination side.
		return getAreaBoardPeg (side, pegPosi);
	}
	/**
	 * ボード駒位置設定処理(TO側)<br/>
	 *
	 * @param side 駒の属する側
	 * @param pegPosi 駒の現在位置
	 * @return ボードエリアオブジェクト
	 */
	DrawBitmap getAreaBoardPegTo(int side, int pegPosi) {

		// A destination at or beyond the target score goes to the side's end area, which is the
		// goal on the 120 layout and the first start hole on the 60 layout.
		if (pegPosi >= main.engine.getTargetScore()) {
			// ゴール到達後の駒位置
			if (side == 1) {
				return bmpAreaBoardEndS;
			} else {
				return bmpAreaBoardEndN;
			}
		}
		return getAreaBoardPeg (side, pegPosi);
	}
	/**
	 * ボード駒位置設定処理<br/>
	 *
	 * @param side 駒の属する側
	 * @param pegPosi 駒の現在位置
	 * @return ボードエリアオブジェクト
	 */
	DrawBitmap getAreaBoardPeg (int side, int pegPosi) {
		// Chooses the hole-area array from side and current layout; the area's position is the one
		// stored by the latest draw pass.
		DrawBitmap[] bmpHole;
		if (side == 1) {
			if (checkBoard120()) {
				bmpHole = bmpAreaBoardHole120S;
			} else {
				bmpHole = bmpAreaBoardHole60S;
			}
		} else {
			if (checkBoard120()) {
				bmpHole = bmpAreaBoardHole120N;
			} else {
				bmpHole = bmpAreaBoardHole60N;
			}
		}
		return bmpHole[getPegIndex(pegPosi)];
	}
	/**
	 * ボード駒位置取得処理<br/>
	 *
	 * @param pegPosi 駒の現在位置
	 * @return Bitmapボード節目位置
	 */
	int getPegIndex(int pegPosi) {

		int index;
		// On the 120 layout a score maps straight to index pegPosi - 1.
		if (checkBoard120()) {
			index = pegPosi - 1;
		} else {
			// On the 60 layout scores wrap every 60 holes, so 61 gives index 0 and 75 gives 14,
			// putting the second lap on the same holes as the first.
			index = (pegPosi - 1) % getHoleCount();
		}
		return index;
	}

	/**
	 * ボード位置(全座標）取得処理(x軸)<br/>
	 *
	 * @param side 盤面位置（1:S, 2:N)
	 * @param pos ボード番号
	 * @return ボード座標
	 */
	int getPosHoleX(int side, int pos) {
		// Dispatches on layout, then on side, to the column table for that track.
		if (checkBoard120()) {
			if (side == 1) {
				return getPos120HoleSX(pos);
			} else {
				return getPos120HoleNX(pos);
			}

		} else {
			if (side == 1) {
				return getPos60HoleSX(pos);
			} else {
				return getPos60HoleNX(pos);
			}
		}
	}
	/**
	 * 120ボード位置(x軸、S側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos120HoleSX(int pos) {
		// S holes 1 to 37 run in column 0, hole 38 crosses the top in column 2, holes 39 to 77 run
		// in column 4, hole 78 crosses the bottom in column 5, and every other value falls to
		// column 6.
		int x = 0;
		if (pos >= 1  && pos <= 37) {
			x = 0;
		} else if (pos == 38) {
			x = 2;
		} else if (pos >= 39 && pos <= 77) {
			x = 4;
		} else if (pos == 78) {
			x = 5;
		} else {
			x = 6;
		}
		return x;
	}

	/**
	 * 120ボード位置(x軸、N側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos120HoleNX(int pos) {
		// N uses the inner columns 1, 3 and 7 for its straight runs and the same crossing columns
		// 2 and 5 as S.
		int x = 0;
		if (pos >= 1  && pos <= 37) {
			x = 1;
		} else if (pos == 38) {
			x = 2;
		} else if (pos >= 39 && pos <= 77) {
			x = 3;
		} else if (pos == 78) {
			x = 5;
		} else {
			x = 7;
		}
		return x;
	}

	/**
	 * 60ボード位置(x軸、S側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos60HoleSX(int pos) {
		// Each run of 30 holes alternates between columns 0 and 1, so holes 61 to 90 reuse column
		// 0 and values beyond 90 fall to column 1.
		int x = 0;
		if (pos >= 1  && pos <= 30) {
			x = 0;
		} else if (pos >= 31 && pos <= 60) {
			x = 1;
		} else if (pos >= 61 && pos <= 90) {
			x = 0;
		} else {
			x = 1;
		}
		return x;
	}
	/**
	 * 60ボード位置(x軸、N側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos60HoleNX(int pos) {
		// N alternates between columns 4 and 3, mirroring S across the middle column 2.
		int x = 0;
		if (pos >= 1  && pos <= 30) {
			x = 4;
		} else if (pos >= 31 && pos <= 60) {
			x = 3;
		} else if (pos >= 61 && pos <= 90) {
			x = 4;
		} else {
			x = 3;
		}
		return x;
	}
	/**
	 * 開始ボード位置(x軸)取得処理<br/>
	 * @param side 駒の属する側
	 * @param pos 駒の位置
	 * @return ボード座標
	 */
	int getPosStartHoleX (int side, int pos) {
		// Dispatches on layout, then on side, to the start-hole column tables.
		if (checkBoard120()) {
			if (side == 1) {
				return getPos120StartHoleSX(pos);
			} else {
				return getPos120StartHoleNX(pos);
			}

		} else {
			if (side == 1) {
				return getPos60StartHoleSX(pos);
			} else {
				return getPos60StartHoleNX(pos);
			}
		}
	}

	/**
	 * 120ボード開始ホール(X軸:S側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos120StartHoleSX (int pos) {
		// Both S start holes sit in column 0 on the 120 layout, stacked on different rows.
		return 0;
	}
	/**
	 * 120ボード開始ホール(X軸:N側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos120StartHoleNX (int pos) {
		// Both N start holes sit in column 1 on the 120 layout.
		return 1;
	}

	/**
	 * 60ボード開始ホール(X軸:S側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos60StartHoleSX (int pos) {
		// Start hole 1 of S takes column 1, nearer the middle column 2, and start hole 2 takes
		// column 0.
		if (pos == 1) {
			return 1;
		} else {
			return 0;
		}
	}
	/**
	 * 60ボード開始ホール(X軸:N側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos60StartHoleNX (int pos) {
		// Start hole 1 of N takes column 3, nearer the middle column 2, and start hole 2 takes
		// column 4.
		if (pos == 1) {
			return 3;
		} else {
			return 4;
		}
	}

	/**
	 * 開始ボード位置(y軸)取得処理<br/>
	 * @param side 駒の属する側
	 * @param pos 駒の位置
	 * @return ボード座標
	 */
	int getPosStartHoleY (int side, int pos) {
		// Dispatches on layout, then on side, to the start-hole row tables.
		if (checkBoard120()) {
			if (side == 1) {
				return getPos120StartHoleSY(pos);
			} else {
				return getPos120StartHoleNY(pos);
			}

		} else {
			if (side == 1) {
				return getPos60StartHoleSY(pos);
			} else {
				return getPos60StartHoleNY(pos);
			}
		}
	}

	/**
	 * 120ボード開始ホール(Y軸:S側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos120StartHoleSY (int pos) {
		// Start hole 1 is on row 51 and start hole 2 on row 50, below hole 1 at row 48.
		if (pos == 1) {
			return 1 + 50;
		} else {
			return 0 + 50;
		}
	}
	/**
	 * 120ボード開始ホール(Y軸:N側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos120StartHoleNY (int pos) {
		// N start holes use the same rows as S.
		return getPos120StartHoleSY(pos);
	}

	/**
	 * 60ボード開始ホール(Y軸:S側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos60StartHoleSY (int pos) {
		// Both start holes sit on row 36, two rows below hole 1 at row 34.
		return 1 + 35;
	}
	/**
	 * 60ボード開始ホール(Y軸:N側)
	 * @param pos ボード番号(1-2)
	 * @return ボード座標
	 */
	int getPos60StartHoleNY (int pos) {
		// N start holes use the same row as S.
		return getPos60StartHoleSY(pos);
	}

	/**
	 * ボード位置(y軸)取得処理<br/>
	 * @param side 盤面位置（1:S, 2:N)
	 * @param pos ボード番号
	 * @return ボード座標
	 */
	int getPosHoleY(int side, int pos) {
		// Dispatches on layout, then on side, to the row tables for each track.
		if (checkBoard120()) {
			if (side == 1) {
				return getPos120HoleSY(pos);
			} else {
				return getPos120HoleNY(pos);
			}

		} else {
			if (side == 1) {
				return getPos60HoleSY(pos);
			} else {
				return getPos60HoleNY(pos);
			}
		}
	}

	/**
	 * 120ボード位置(y軸:S側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos120HoleSY(int pos) {
		// Row 0 is kept for any position outside 1 to 120.
		int y = 0;
		if (pos >= 1  && pos <= 35) {
			// Holes 1 to 35 climb from row 48 and skip one row after every five holes: hole 5 is
			// row 44, hole 6 row 42, hole 35 row 8.
			y = 48 - (pos - 1 + (pos - 1) / 5);
		} else if (pos >= 36 && pos <= 40) {
			// Holes 36 to 40 form the top turn on rows 6, 4, 3, 4, 6 as the track crosses from
			// column 0 to column 4.
			if (pos == 36 || pos == 40) {
				y = 6;
			} else if(pos == 37 || pos == 39) {
				y = 4;
			} else {
				y = 3;
			}
		} else if (pos >= 41 && pos <= 75) {
			// Holes 41 to 75 descend from row 8 with the same gap every five, ending at hole 75 on
			// row 8 + 34 + 6 = 48.
			y = 8 + (pos - 41) + (pos - 41) / 5;
		} else if (pos >= 76 && pos <= 80) {
			// Holes 76 to 80 form the bottom turn on rows 50, 51, 52, 51, 50 as the track crosses
			// from column 4 to column 6.
			if (pos == 76 || pos == 80) {
				y = 50;
			} else if(pos == 77 || pos == 79) {
				y = 51;
			} else {
				y = 52;
			}
		} else if (pos >= 81  && pos <= 120) {
			// Holes 81 to 120 climb column 6 like the first run: hole 81 is row 48, hole 115 row
			// 8, hole 116 row 6, hole 120 row 2.
			y = 48 - (pos - 81 + (pos - 81) / 5);
		}
		return y;
	}
	/**
	 * 120ボード位置(y軸:N側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos120HoleNY(int pos) {
		int y = 0;
		// Only the turns differ from S: the N top turn uses rows 6, 5, 4, 5, 6 and the bottom turn
		// rows 50, 52, 53, 52, 50, matching the N section lines on rows 4 and 53.
		if (pos >= 36 && pos <= 40) {
			if (pos == 36 || pos == 40) {
				y = 6;
			} else if(pos == 37 || pos == 39) {
				y = 5;
			} else {
				y = 4;
			}
		} else if (pos >= 76 && pos <= 80) {
			if (pos == 76 || pos == 80) {
				y = 50;
			} else if(pos == 77 || pos == 79) {
				y = 52;
			} else {
				y = 53;
			}
		} else {
			// Straight runs share the S rows; N differs there only by column.
			y = getPos120HoleSY(pos);
		}
		return y;
	}
	/**
	 * 60ボード位置(y軸:S側)取得処理<br/>
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos60HoleSY(int pos) {
		// Row 36, the start row, is kept for positions outside 1 to 120, such as 0.
		int y = 36;
		// offN is the place within the current 30-hole run (1 to 30) and offL the number of whole
		// five-hole groups before it.
		int offN = (pos - 1) % 30 + 1;
		int offL = (offN - 1) / 5;
		if (pos >= 1 && pos <= 30 || pos >= 61 && pos <= 90) {
			// Odd runs climb: hole 1 gives 35 - 1 = 34, hole 5 gives 30, hole 6 gives 35 - 7 = 28,
			// skipping row 29, and hole 30 reaches row 0.
			y = 35 - (offN + offL);
		} else if (pos >= 31 && pos <= 60 || pos >= 91 && pos <= 120) {
			// Even runs descend from the top: hole 31 gives row 0 and hole 60 gives 30 + 5 - 1 =
			// 34, level with hole 1.
			y = offN + offL - 1;
		}
		return y;
	}
	/**
	 * 60ボード位置(y軸:N側)取得処理
	 * @param pos 盤面位置
	 * @return ボード座標
	 */
	int getPos60HoleNY(int pos) {
		// N holes use the same rows as S; only their column differs.
		return getPos60HoleSY(pos);
	}

	/**
	 * ペグ描画図形取得処理<br/>
	 * 側に従って画像を変更
	 * @param side 駒の属する側
	 * @return 駒描画Bitmapオブジェクト
	 */
	DrawBitmap getDrawBitmapPeg (int side) {
		// Picks the peg image for the side from the set of the current layout.
		if (side == 1) {
			if(checkBoard120()) {
				return bmpBoard120Peg1;
			} else {
				return bmpBoard60Peg1;
			}
		} else {
			if(checkBoard120()) {
				return bmpBoard120Peg2;
			} else {
				return bmpBoard60Peg2;
			}
		}
	}

	/**
	 * ラインパターン１描画図形取得処理<br/>
	 * 側に従って画像を変更
	 * @param side 駒の属する側
	 * @return ライン描画Bitmapオブジェクト
	 */
	DrawBitmap getDrawBitmapLine1 (int side) {
		// Pattern 1 is the straight section piece; side 1 gets the S line image, any other side
		// the N image, whatever the layout.
		if (side == 1) {
			return bmpBoard120Line11;
		} else {
			return bmpBoard120Line21;
		}
	}

	/**
	 * ラインパターン２描画図形取得処理<br/>
	 * 側に従って画像を変更
	 * @param side 駒の属する側
	 * @return ライン描画Bitmapオブジェクト
	 */
	DrawBitmap getDrawBitmapLine2 (int side) {
		// drawBoard120 asks for pattern 2 with side 1, at the top-left corner of the S turn.
		if (side == 1) {
			return bmpBoard120Line12;
		} else {
			return bmpBoard120Line22;
		}
	}

	/**
	 * ラインパターン３描画図形取得処理<br/>
	 * 側に従って画像を変更
	 * @param side 駒の属する側
	 * @return ライン描画Bitmapオブジェクト
	 */
	DrawBitmap getDrawBitmapLine3 (int side) {
		// drawBoard120 asks for pattern 3 with side 1, at the top-right corner of the S turn.
		if (side == 1) {
			return bmpBoard120Line13;
		} else {
			return bmpBoard120Line23;
		}
	}

	/**
	 * ラインパターン４描画図形取得処理<br/>
	 * 側に従って画像を変更
	 * @param side 駒の属する側
	 * @return ライン描画Bitmapオブジェクト
	 */
	DrawBitmap getDrawBitmapLine4 (int side) {
		// drawBoard120 asks for pattern 4 with side 2, at the left end of the N bottom turn on row
		// 53.
		if (side == 1) {
			return bmpBoard120Line14;
		} else {
			return bmpBoard120Line24;
		}
	}

	/**
	 * ラインパターン５描画図形取得処理<br/>
	 * 側に従って画像を変更
	 * @param side 駒の属する側
	 * @return ライン描画Bitmapオブジェクト
	 */
	DrawBitmap getDrawBitmapLine5 (int side) {
		// drawBoard120 asks for pattern 5 with side 2, at the right end of the N bottom turn on
		// row 53.
		if (side == 1) {
			return bmpBoard120Line15;
		} else {
			return bmpBoard120Line25;
		}
	}
}

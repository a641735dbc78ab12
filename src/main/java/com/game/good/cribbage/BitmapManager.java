/*
 * Decodes all the game art once, at its file size, into fields that the drawing code reads
 * directly. The constructor loads the fixed art and the 52 card faces, then calls loadBoard, which
 * Main calls again after the settings screen so the board images follow the chosen colour code.
 * Every decode goes through load, so nothing is scaled to the screen density here; scaling to the
 * view happens later.
 */
package com.game.good.cribbage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The art, decoded from res/drawable at its base size (no density scaling).
 */
public class BitmapManager {
	/**
	 * Source of the resources, the package name and the settings; its settings must already exist
	 * when this is built, because the constructor ends with loadBoard.
	 */
	Main main;

	/**
	 * bmpBoard60 and bmpBoard120 are set only by loadBoard and may be null; the others stay fixed
	 * after the constructor.
	 */
	Bitmap bmpBoard60;
	Bitmap bmpBoard60Hole;
	Bitmap bmpBoard60Peg1;
	Bitmap bmpBoard60Peg2;
	Bitmap bmpBoard120;
	Bitmap bmpBoard120Hole;
	Bitmap bmpBoard120Peg1;
	Bitmap bmpBoard120Peg2;
	Bitmap bmpBoard120Line11;
	Bitmap bmpBoard120Line12;
	Bitmap bmpBoard120Line13;
	Bitmap bmpBoard120Line14;
	Bitmap bmpBoard120Line15;
	Bitmap bmpBoard120Line21;
	Bitmap bmpBoard120Line22;
	Bitmap bmpBoard120Line23;
	Bitmap bmpBoard120Line24;
	Bitmap bmpBoard120Line25;

	// [suit][rank]
	Bitmap[][] bmpCard = new Bitmap[5][14];
	Bitmap bmpCardBack;
	Bitmap bmpCardSelect;
	Bitmap bmpButtonCribOn;
	Bitmap bmpButtonCribOff;
	Bitmap bmpButtonDeclareOn;
	Bitmap bmpButtonDeclareOff;
	Bitmap bmpButtonDoneOn;
	Bitmap bmpButtonDoneOff;

	public BitmapManager(Main main) {
		this.main = main;
		bmpBoard60Hole = load(R.drawable.board60_hole);
		bmpBoard60Peg1 = load(R.drawable.board60_peg1);
		bmpBoard60Peg2 = load(R.drawable.board60_peg2);
		bmpBoard120Hole = load(R.drawable.board120_hole);
		bmpBoard120Peg1 = load(R.drawable.board120_peg1);
		bmpBoard120Peg2 = load(R.drawable.board120_peg2);
		bmpBoard120Line11 = load(R.drawable.board120_line11);
		bmpBoard120Line12 = load(R.drawable.board120_line12);
		bmpBoard120Line13 = load(R.drawable.board120_line13);
		bmpBoard120Line14 = load(R.drawable.board120_line14);
		bmpBoard120Line15 = load(R.drawable.board120_line15);
		bmpBoard120Line21 = load(R.drawable.board120_line21);
		bmpBoard120Line22 = load(R.drawable.board120_line22);
		bmpBoard120Line23 = load(R.drawable.board120_line23);
		bmpBoard120Line24 = load(R.drawable.board120_line24);
		bmpBoard120Line25 = load(R.drawable.board120_line25);

		Resources res = main.getResources();
		for(int suit=Card.SUIT_SPADE; suit<=Card.SUIT_CLUB; suit++) {
			for(int rank=1; rank<=13; rank++) {
				// Card faces are found by resource name, card_<suit>_<rank>; rank runs 1 to 13, so
				// column 0 stays empty.
				bmpCard[suit][rank] = load(res.getIdentifier("card_" + suit + "_" + rank, "drawable", main.getPackageName()));
			}
		}
		bmpCardBack = load(R.drawable.card_back);
		bmpCardSelect = load(R.drawable.card_select);
		bmpButtonCribOn = load(R.drawable.button_crib_on);
		bmpButtonCribOff = load(R.drawable.button_crib_off);
		bmpButtonDeclareOn = load(R.drawable.button_declare_on);
		bmpButtonDeclareOff = load(R.drawable.button_declare_off);
		bmpButtonDoneOn = load(R.drawable.button_done_on);
		bmpButtonDoneOff = load(R.drawable.button_done_off);
		loadBoard();
	}

	/**
	 * The board images are held only while the settings choose them (colour 100 and above).
	 */
	public void loadBoard() {
		// Only codes 100 and above use the board images; any other code drops them so they can be
		// freed.
		if(main.settings.getBoardColor() >= 100) {
			bmpBoard60 = load(R.drawable.board60);
			bmpBoard120 = load(R.drawable.board120);
		} else {
			bmpBoard60 = null;
			bmpBoard120 = null;
		}
	}

	Bitmap load(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps the decoded size equal to the file's pixels on every screen
		// density.
		options.inScaled = false;
		return BitmapFactory.decodeResource(main.getResources(), id, options);
	}
}

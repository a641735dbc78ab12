package com.game.good.cribbage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The launcher: the play screen against the computer. The play area is designed at
 * BASE_WIDTH x BASE_HEIGHT and scaled by ratio to fit the view; it stands at the view's left
 * edge, centred vertically, and the board is right-aligned in the view.
 */
public class Main extends Activity {
	static final String SAVE_FILE = "game.sav";
	static final int BASE_WIDTH = 1280;
	static final int BASE_HEIGHT = 800;

	Settings settings;
	Engine engine;
	BitmapManager bmpManager;
	BrainManager brainManager;
	NetOnlineServicePrivate netOnlineServicePrivate;
	PanelView vPanel;

	float ratio = 1.0f;
	int viewWidth = BASE_WIDTH;
	int startPosX;
	int startPosY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = new Settings(this);
		engine = new Engine(this);
		bmpManager = new BitmapManager(this);
		brainManager = new BrainManager(this);
		netOnlineServicePrivate = new NetOnlineServicePrivate();
		vPanel = new PanelView(this);
		setContentView(vPanel);
		// a variant changed in the settings meanwhile starts a new game, as in onRestart
		if(!loadGame() || settings.getNetVariant() != engine.variant) {
			newGame();
		}
	}

	public void newGame() {
		engine.newGame();
		vPanel.initGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		saveGame();
	}

	/**
	 * Back from the settings screen, the board follows at once; a new variant starts a new game.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		bmpManager.loadBoard();
		vPanel.changeBitmap();
		if(settings.getNetVariant() != engine.variant) {
			newGame();
		}
		vPanel.invalidate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.menu_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	void saveGame() {
		GameSavePanel panel = new GameSavePanel();
		panel.saveData(vPanel);
		GameSaveSystemData system = new GameSaveSystemData();
		system.saveData(netOnlineServicePrivate);
		try(ObjectOutputStream out = new ObjectOutputStream(openFileOutput(SAVE_FILE, MODE_PRIVATE))) {
			out.writeObject(engine);
			out.writeObject(panel);
			out.writeObject(system);
		} catch(Exception e) {
			Log.e("Main", "save failed", e);
		}
	}

	/**
	 * The engine first, then the play screen and the online account. False when there is no
	 * save to read.
	 */
	boolean loadGame() {
		if(!getFileStreamPath(SAVE_FILE).exists()) {
			return false;
		}
		try(ObjectInputStream in = new ObjectInputStream(openFileInput(SAVE_FILE))) {
			engine = (Engine)in.readObject();
			engine.main = this;
			brainManager.initLevel(engine.level);
			((GameSavePanel)in.readObject()).loadData(vPanel);
			((GameSaveSystemData)in.readObject()).loadData(netOnlineServicePrivate);
		} catch(Exception e) {
			Log.e("Main", "load failed", e);
			engine = new Engine(this);
			return false;
		}
		vPanel.resume();
		return true;
	}

	// geometry
	void setViewSize(int width, int height) {
		viewWidth = width;
		ratio = Math.min((float)width / BASE_WIDTH, (float)height / BASE_HEIGHT);
		startPosX = 0;
		startPosY = (int)((height - BASE_HEIGHT * ratio) / 2);
	}
	public int getBaseWidth() {
		return BASE_WIDTH;
	}
	public float getRatioX() {
		return ratio;
	}
	/**
	 * The room beside the scaled play area, times rate.
	 */
	public int getDiffPosXWithoutRatio(float rate) {
		return (int)((viewWidth - BASE_WIDTH * ratio) * rate);
	}
	public int getStartPosY() {
		return startPosY;
	}
	// The play area is not shifted from its start, so the diff is 0 on both axes.
	public int getStartPosXPlusDiffX() {
		return startPosX;
	}
	public int getStartPosYPlusDiffY() {
		return startPosY;
	}
	/**
	 * x and y are view pixels from the play area's start.
	 */
	public void drawBitmapWithoutRatio(Canvas canvas, DrawBitmap bmp, int x, int y) {
		if(bmp.getBitmap() != null) {
			canvas.drawBitmap(bmp.getBitmap(), x + getStartPosXPlusDiffX(), y + getStartPosYPlusDiffY(), null);
		}
	}
	public void setPositionWithoutRatio(DrawBitmap bmp, int x, int y) {
		bmp.setPos(x, y);
	}
	/**
	 * Draws a base-size bitmap at base position x, y, scaled to the view.
	 */
	public void drawBitmap(Canvas canvas, Bitmap bmp, int x, int y, Paint paint) {
		float left = startPosX + x * ratio;
		float top = startPosY + y * ratio;
		canvas.drawBitmap(bmp, null, new RectF(left, top, left + bmp.getWidth() * ratio, top + bmp.getHeight() * ratio), paint);
	}
}

package com.game.good.cribbage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: launches Main at a landscape phone size, applies the taps given as
 * -Dtaps="x,y x,y ..." (view pixels), prints the title and writes the play view to
 * target/screen.png. Run with: mvn -B test -Dtest=MainStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class MainStart {

	@Test
	public void start() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		settle(main);
		for(String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if(!tap.isEmpty()) {
				String[] xy = tap.split(",");
				tap(main, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
		}
		System.out.println("Title: " + main.getTitle());
		System.out.println("Screen: " + screen(main, new File("target/screen.png")));
	}

	/**
	 * A touch down and up on the play view, then the main looper runs until play waits.
	 */
	static void tap(Main main, float x, float y) {
		long time = SystemClock.uptimeMillis();
		main.vPanel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		main.vPanel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
		settle(main);
	}

	/**
	 * Runs the main looper, delayed tasks included, and waits for the score dialog's thread.
	 */
	static void settle(Main main) {
		for(int i=0; i<50; i++) {
			do {
				shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			} while(!shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
			if(!main.vPanel.isShowingDialog || org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch(InterruptedException e) {
				return;
			}
		}
	}

	static String screen(Main main, File file) throws Exception {
		PanelView view = main.vPanel;
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		file.getParentFile().mkdirs();
		try(FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file + " " + bmp.getWidth() + "x" + bmp.getHeight();
	}
}

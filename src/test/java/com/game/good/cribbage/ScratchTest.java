package com.game.good.cribbage;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land-mdpi")
public class ScratchTest {
	static void tapBase(Main main, int x, int y) {
		MainStart.tap(main, main.startPosX + x * main.ratio, main.startPosY + y * main.ratio);
	}
	@Test
	public void games() throws Exception {
		for (int variant = 1; variant <= 3; variant++) for (int level = 1; level <= 5; level++) {
		PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication()).edit()
			.putString("level", "" + level).putString("variant", "" + variant).putString("board", "1").commit();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		MainStart.settle(main);
		int steps = 0, games = 0;
		ShadowAlertDialog.reset();
		while (games < 1 && steps < 5000) {
			steps++;
			Engine e = main.engine;
			switch (e.phase) {
			case Engine.PHASE_CUT: tapBase(main, PanelView.CUT_X + 5, PanelView.MID_Y + 50); break;
			case Engine.PHASE_CUT_END: tapBase(main, 5, 5); break;
			case Engine.PHASE_DISCARD:
				tapBase(main, PanelView.HAND_X + 5, PanelView.HAND_S_Y + 50);
				tapBase(main, PanelView.HAND_X + PanelView.HAND_STEP + 5, PanelView.HAND_S_Y + 50);
				tapBase(main, PanelView.BUTTON_X + 5, PanelView.BUTTON1_Y + 5); break;
			case Engine.PHASE_PLAY:
				if (e.turn != 1) throw new AssertionError("waiting on computer motion=" + main.vPanel.motionSeq + " canPlay=" + e.canPlay(2) + " count=" + e.getDiscardPoint() + " hand=" + e.getCardCount(e.layout.handN) + " phase=" + e.phase + " steps=" + steps);
				int i = 0; while (!e.checkDiscard(i)) i++;
				tapBase(main, PanelView.HAND_X + i * PanelView.HAND_STEP + 5, PanelView.HAND_S_Y + 50); break;
			case Engine.PHASE_SHOW:
				if (e.turn == 2) tapBase(main, 5, 5); else tapBase(main, PanelView.BUTTON_X + 5, PanelView.BUTTON2_Y + 5); break;
			case Engine.PHASE_END:
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("END v" + variant + " l" + level + " " + e.getScore(1) + " " + e.getScore(2) + " steps " + steps + " title " + main.getTitle());
				if (variant == 2 && level == 3) MainStart.screen(main, new java.io.File("target/end.png"));
				d.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); MainStart.settle(main);
				games++; break;
			}
		}
		}
	}
}

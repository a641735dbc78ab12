package com.game.good.cribbage;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen that Settings reads, opened from the play screen's menu.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}

/*
 * Keeps the game's settings and the twelve players' scores in the libGDX Preferences store named
 * "Phom", and exposes the last constructed instance through a static field. Construction fills in
 * defaults when the "Host" key is absent, then raises any low scores, then flushes. ensureScores
 * has to run after that default step because it parses all twelve score strings with
 * Long.parseLong, which throws on a missing or non-numeric value.
 */
package com.soltedor.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameData {

	public Preferences prefs;

	public static GameData instance;

	public GameData() {
		instance = this;
		prefs = Gdx.app.getPreferences("Phom");
		ensureInitialized();
		ensureScores();
		prefs.flush();
	}

	private void ensureInitialized() {
		if (!prefs.contains("Host")) {
			resetDefaults();
		}
	}

	// Gives every player whose stored score dropped below 500000 a new random score of 10 to 29 million.
	void ensureScores() {
		for (int i = 1; i < 13; i++) {
			long score = Long.parseLong(prefs.getString("ScoreOfPlayer" + i));
			if (score < 500000L) {
				score = (int) (Math.random() * 20 + 10);
				prefs.putString("ScoreOfPlayer" + i, "" + (1000000 * score));
				prefs.flush();
			}
		}
	}

	public void resetDefaults() {
		prefs.clear();
		prefs.flush();
		prefs.putInteger("Host", 0);
		prefs.putString("HighScore", "100000");
		prefs.putBoolean("IsSound", true);
		for (int i = 1; i < 13; i++) {
			// A random value in [0, 1) becomes an int from 10 to 29; for example 0.5 gives
			// (int)(10 + 10) = 20, stored as "20000000".
			long score = (int) (Math.random() * 20 + 10);
			prefs.putString("ScoreOfPlayer" + i, "" + (1000000 * score));
			prefs.flush();
		}
	}
}

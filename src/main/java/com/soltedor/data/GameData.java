package com.soltedor.data;

import com.badlogic.gdx.g;
import com.badlogic.gdx.o;

public class GameData {

	public o prefs;

	public static GameData instance;

	public GameData() {
		instance = this;
		prefs = g.a.a("Phom");
		ensureInitialized();
		ensureScores();
		prefs.b();
	}

	private void ensureInitialized() {
		// A missing "Host" key is treated as first run and triggers a full reset.
		if (!prefs.d("Host")) {
			resetDefaults();
		}
	}

	// Gives every player whose stored score dropped below 500000 a new random score of 10 to 29 million.
	void ensureScores() {
		// Player slots run 1 to 12; each is expected to hold a numeric string, or parsing throws.
		for (int i = 1; i < 13; i++) {
			long score = Long.parseLong(prefs.c("ScoreOfPlayer" + i));
			if (score < 500000L) {
				// A random whole number from 10 to 29, scaled below to 10,000,000 to 29,000,000.
				score = (int) (Math.random() * 20 + 10);
				prefs.a("ScoreOfPlayer" + i, "" + (1000000 * score));
				prefs.b();
			}
		}
	}

	public void resetDefaults() {
		// Existing entries are cleared before the defaults are written.
		prefs.a();
		prefs.b();
		prefs.a("Host", 0);
		prefs.a("HighScore", "100000");
		prefs.a("IsSound", true);
		for (int i = 1; i < 13; i++) {
			long score = (int) (Math.random() * 20 + 10);
			prefs.a("ScoreOfPlayer" + i, "" + (1000000 * score));
			prefs.b();
		}
	}
}

package com.soltedor.screen;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.SoundEffects;
import com.badlogic.gdx.e.a.h;
import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.q;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class MainScreen extends q {

	k batch;
	h stage;
	boolean layoutDone = false;
	int lastWidth = 0;
	int lastHeight = 0;

	public MainScreen() {
		batch = new k();
		j cam = new j();
		// World size 1334 by 750 is the minimum; the viewport extends one axis to fit the window's
		// aspect.
		ExtendViewport viewport = new ExtendViewport(1334, 750, cam);

		stage = new h(viewport, batch);
		cam.a.a(0, 0, 0);

		com.badlogic.gdx.j listener = new com.badlogic.gdx.j() {
			@Override
			public boolean b(int keycode) {
				// Enter (key code 66) switches the web build to fullscreen
				if (keycode == 66 && g.a.c() == com.badlogic.gdx.a_2.a_3.WebGL)
					if (!g.b.k())
						g.b.a(g.b.g()[0]);
				// Returning true consumes every key-down, including non-Enter keys.
				return true;
			}
		};
		// Key events reach the anonymous listener first, then the stage.
		g.d.a(new com.badlogic.gdx.k(listener, stage));
		g.d.a(true);

		new SoundEffects();
		new AssetLoader();
		AssetLoader.load();
		// block until every queued asset has been loaded
		while (!AssetLoader.manager.a()) {
		}

		addScreens();
	}

	public void addScreens() {
		stage.b(new GameTable());
		stage.b(new GameHud());
	}

	@Override
	public void a(float delta) {
		stage.b();
		stage.a();
	}

	@Override
	public void a(int width, int height) {
		stage.f().update(width, height);

		int w = (int) stage.f().getWorldWidth();
		int h = (int) stage.f().getWorldHeight();

		// Layout is rebuilt only when the world size changes, not on every resize call.
		if (lastWidth != w || lastHeight != h)
			layoutDone = false;

		// GameConfig is updated before loadTable so the reset widgets read the new size.
		GameConfig.height = h;
		GameConfig.width = w;
		if (!layoutDone) {
			layoutDone = true;
			lastWidth = w;
			lastHeight = h;
			loadTable();
		}
	}

	public void loadTable() {
		GameHud.instance.clearAll();
		GameTable.instance.resetBackground();
	}

}

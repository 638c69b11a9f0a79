/*
 * Sets up the scene2d stage the game draws into, using a 1334×750 extend viewport, and sends key
 * input to a key handler before it reaches the stage. The constructor loads the sound effects and
 * assets, waits for loading to finish, and only then adds the table and HUD actors. render acts
 * and draws the stage each frame. resize writes the new world size into GameConfig and lays out
 * the HUD and table again only when that size has changed.
 */
package com.soltedor.screen;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.SoundEffects;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Input;

public class MainScreen extends ScreenAdapter {

	SpriteBatch batch;
	Stage stage;
	boolean layoutDone = false;
	int lastWidth = 0;
	int lastHeight = 0;

	public MainScreen() {
		batch = new SpriteBatch();
		OrthographicCamera cam = new OrthographicCamera();
		ExtendViewport viewport = new ExtendViewport(1334, 750, cam);

		stage = new Stage(viewport, batch);
		cam.position.set(0, 0, 0);

		InputAdapter listener = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				// Enter switches the web build to fullscreen
				if (keycode == Input.Keys.ENTER && Gdx.app.getType() == Application.ApplicationType.WebGL)
					if (!Gdx.graphics.isFullscreen())
						Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayModes()[0]);
				// Returning true marks every key as handled, so the multiplexer never passes
				// key-down events on to the stage.
				return true;
			}
		};
		Gdx.input.setInputProcessor(new InputMultiplexer(listener, stage));
		Gdx.input.setCatchBackKey(true);

		new SoundEffects();
		new AssetLoader();
		AssetLoader.load();
		// block until every queued asset has been loaded
		while (!AssetLoader.manager.update()) {
		}

		addScreens();
	}

	public void addScreens() {
		stage.addActor(new GameTable());
		stage.addActor(new GameHud());
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);

		// The extend viewport keeps at least 1334×750 and stretches one axis. For a 2000×1000
		// window the scale is min(2000/1334, 1000/750) ≈ 1.333, which gives a world of 1500×750.
		int w = (int) stage.getViewport().getWorldWidth();
		int h = (int) stage.getViewport().getWorldHeight();

		// Layout is redone only when the world size changes, so a resize to the same size leaves
		// the widgets as they are. On the first call layoutDone is still false, so layout always
		// runs once.
		if (lastWidth != w || lastHeight != h)
			layoutDone = false;

		// GameConfig is updated before layoutScreen so the reset widgets read the new size.
		GameConfig.height = h;
		GameConfig.width = w;
		if (!layoutDone) {
			layoutDone = true;
			lastWidth = w;
			lastHeight = h;
			layoutScreen();
		}
	}

	public void layoutScreen() {
		// HUD panels are laid out before the table.
		GameHud.instance.layoutPanels();
		GameTable.instance.layoutTable();
	}

}

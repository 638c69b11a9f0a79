package com.soltedor.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.soltedor.game.theme.Theme;
import com.game.ui.UiUtils;
import com.badlogic.gdx.e.a.f;

public class StartMenu extends com.badlogic.gdx.e.a.e {

	com.badlogic.gdx.e.a.b.a_2 playFirstButton, playSecondButton;
	com.badlogic.gdx.e.a.b.d backgroundImage;

	com.badlogic.gdx.e.a.b.d logoImage;

	public StartMenu() {
		buildMenu();
		layoutMenu();
	}

	void buildMenu() {

		backgroundImage = new com.badlogic.gdx.e.a.b.d(AssetLoader.texture("Phom_UI/backgroundStart.jpg"));
		backgroundImage.c(GameConfig.width, GameConfig.height);
		UiUtils.centerOn(backgroundImage, 0, 0);

		logoImage = new com.badlogic.gdx.e.a.b.d(AssetLoader.texture("Phom_UI/logo.png"));
		logoImage.a(0, 0, 1);

		playFirstButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnBatDauMenu2.png"));
		// This placement is provisional; layoutMenu repositions both start buttons.
		playFirstButton.a(-GameConfig.width / 2 + 100, -60, 1);

		playSecondButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnBatDauMenu.png"));

		b(backgroundImage);
		b(logoImage);
		b(playFirstButton);
		b(playSecondButton);

		playFirstButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				// The first start button starts with animation off, the second with it on; both
				// then call restart.
				Theme.instance.animated = false;
				GameHud.instance.restart();
				GameHud.setReady();
			}
		});
		
		playSecondButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				Theme.instance.animated = true;
				GameHud.instance.restart();
				GameHud.setReady();
			}
		});
		// The first start button is tinted with a value of 1.
		playFirstButton.c(1);
	}

	public void startGame() {
		if (!GameHud.ready)
			return;
		// Ignored until the HUD is ready; it raises the overlay, shows the sort panel and starts
		// the music.
		TableOverlay.fadeIn();
		UiUtils.slideIn(GameHud.instance.sortPanel);
		GameConfig.music.a();
		GameHud.setReady();
	}

	public void showMenu() {
		UiUtils.fadeIn(this);
	}

	/**
	 * Uses the current GameConfig size, so it must run again after a resize to fill the screen.
	 */
	public void layoutMenu() {
		backgroundImage.c(GameConfig.width, GameConfig.height);
		backgroundImage.a(0, 0, 1);

		logoImage.a(0, 100, 1);
		playFirstButton.a(-GameConfig.width / 2 + 250, -250, 8);
		// The second button mirrors the first across the vertical centre line at the same height.
		playSecondButton.a(-playFirstButton.a(1), playFirstButton.b(1), 1);
	}

}

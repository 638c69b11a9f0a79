/*
 * The title screen group: a background sized to the world, a logo and two start buttons. Either
 * button, once GameHud.ready is set, plays the click sound, sets Theme.giveEnabled and resets the
 * game through GameHud. openQuitDialog shows the HUD's quit dialog over the overlay, and showMenu
 * fades the group back in when a game is left. layoutMenu refits the background and places the
 * buttons from the current GameConfig size, so it can run again after a resize.
 */
package com.soltedor.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.soltedor.game.theme.Theme;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class StartMenu extends Group {

	Button playFirstButton, playSecondButton;
	Image backgroundImage;

	Image logoImage;

	public StartMenu() {
		buildMenu();
		layoutMenu();
	}

	void buildMenu() {

		backgroundImage = new Image(AssetLoader.getTexture("Phom_UI/backgroundStart.jpg"));
		// The size is set here and again in layoutMenu, so the background follows later changes to
		// GameConfig.
		backgroundImage.setSize(GameConfig.width, GameConfig.height);
		UiUtils.centerOn(backgroundImage, 0, 0);

		logoImage = new Image(AssetLoader.getTexture("Phom_UI/logo.png"));
		logoImage.setPosition(0, 0, Align.center);

		playFirstButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnBatDauMenu2.png"));
		// This position is replaced by layoutMenu, which the constructor calls right after
		// building.
		playFirstButton.setPosition(-GameConfig.width / 2 + 100, -60, Align.center);

		// The second button gets a position only in layoutMenu, where it mirrors the first.
		playSecondButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnBatDauMenu.png"));

		addActor(backgroundImage);
		addActor(logoImage);
		addActor(playFirstButton);
		addActor(playSecondButton);

		playFirstButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				// The first start button starts with giving off, the second with it on; both
				// then call resetGame.
				Theme.instance.giveEnabled = false;
				GameHud.instance.resetGame();
				GameHud.setReady();
			}
		});
		
		playSecondButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				Theme.instance.giveEnabled = true;
				GameHud.instance.resetGame();
				GameHud.setReady();
			}
		});
		// The first start button turns and scales about its centre.
		playFirstButton.setOrigin(Align.center);
	}

	public void openQuitDialog() {
		if (!GameHud.ready)
			return;
		// Ignored until the HUD is ready; it raises the overlay, shows the quit dialog and starts
		// the music.
		TableOverlay.fadeIn();
		UiUtils.slideIn(GameHud.instance.quitDialog);
		GameConfig.music.play();
		GameHud.setReady();
	}

	public void showMenu() {
		UiUtils.fadeIn(this);
	}

	public void layoutMenu() {
		backgroundImage.setSize(GameConfig.width, GameConfig.height);
		backgroundImage.setPosition(0, 0, Align.center);

		// The logo is centred 100 units above the group's origin.
		logoImage.setPosition(0, 100, Align.center);
		// For a world 1500 wide, the first button's left edge lands at x = -500 with its vertical
		// centre at y = -250.
		playFirstButton.setPosition(-GameConfig.width / 2 + 250, -250, Align.left);
		// The second button's centre mirrors the first's across x = 0; a first button 300 wide,
		// centred at -350, puts the second at 350. This line needs the first button placed
		// already.
		playSecondButton.setPosition(-playFirstButton.getX(Align.center), playFirstButton.getY(Align.center), Align.center);
	}

}

package com.soltedor.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.game.ui.UiUtils;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.i;

public class GameControls extends com.badlogic.gdx.e.a.e {

	public com.badlogic.gdx.e.a.b.a_2 dealButton, discardButton, sortButton, drawButton, layDownButton, giveButton;
	public com.badlogic.gdx.e.a.b.e cardCountLabel;
	public com.badlogic.gdx.e.a.b.a_2 newGameButton;
	public com.badlogic.gdx.e.a.b.a_2 soundButton;
	com.badlogic.gdx.e.a.b.a_2 menuButton;
	com.badlogic.gdx.e.a.e spacer;

	public GameControls() {
		createWidgets();
		addWidgets();
		bindListeners();
		layoutWidgets();
	}

	void createWidgets() {

		cardCountLabel = UiUtils.createLabel("52", AssetLoader.font("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(cardCountLabel, 1.5f);
		cardCountLabel.a(5, 0, 1);
		// The count label ignores touches so clicks pass through to whatever lies beneath it.
		cardCountLabel.a(i.disabled);

		dealButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnAnBai.png"));
		// These positions are placeholders; layoutWidgets sets the real ones after the widgets are
		// added.
		dealButton.a(-300, -150, 1);

		discardButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnDanh.png"));
		discardButton.a(750, -300, 1);

		sortButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnXep.png"));
		sortButton.a(750, -450, 1);

		layDownButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnHaBai.png"));
		layDownButton.a(-300, -50, 1);

		giveButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnGiveCards.png"));
		giveButton.a(300, -50, 1);

		drawButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnBoc.png"));
		drawButton.a(300, -150, 1);

		newGameButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnVanMoi.png"));
		UiUtils.centerOn(newGameButton, 0, 0);

		menuButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnMenu.png"));
		menuButton.a(845, 440, 1);

		soundButton = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnSoundOn.png"));

		spacer = new com.badlogic.gdx.e.a.e();
		spacer.a(0, 0, 1);
	}

	void addWidgets() {
		b(cardCountLabel);
		b(sortButton);
		b(dealButton);
		b(discardButton);
		b(layDownButton);
		b(giveButton);
		b(drawButton);
		b(newGameButton);
		b(soundButton);
		b(menuButton);
		b(spacer);
	}

	void bindListeners() {
		newGameButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundEffects.instance.playButtonClick();
				GameTable.instance.startGame();
			}
		});
		// The draw button is wired to undoMove and the deal button to redoMove.
		drawButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.undoMove();
			}
		});
		dealButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.redoMove();
			}
		});
		discardButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.playSelectedCard();
			}
		});
		// The give button calls arrangeCards and the lay-down button calls sortHand.
		giveButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.arrangeCards();
			}
		});
		layDownButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.sortHand();
			}
		});
		sortButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.tapSelectedCard();
			}
		});
		menuButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundEffects.instance.playButtonClick();
				openMenu();
			}
		});
		soundButton.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				SoundEffects.instance.playButtonClick();
				GameHud.instance.toggleSound();
			}
		});
	}

	public void openMenu() {
		TableOverlay.fadeIn();
		UiUtils.slideIn(GameHud.instance.hintPanel);
	}

	public void updateCardCount() {
		int size = GameTable.instance.model.wall.size;
		// An empty wall shows a blank label instead of "0".
		String count = size < 1 ? "" : "" + size;
		cardCountLabel.a(count);
	}

	/**
	 * All positions come from the current GameConfig size, so this must run again after a resize
	 * to stay in the corners.
	 */
	public void layoutWidgets() {

		spacer.a(-GameConfig.width / 2 + 16, GameConfig.height / 2 - 16);
		menuButton.a(GameConfig.width / 2 - 30, GameConfig.height / 2 - 20, 18);
		sortButton.a(GameConfig.width / 2 - 120, -GameConfig.height / 2 + 70, 1);

		drawButton.a(340f / 2f, -GameConfig.height / 2 + 270, 1);
		// Give, lay-down and deal copy the draw button's centre; deal mirrors its x across the
		// middle.
		giveButton.a(drawButton.a(1), drawButton.b(1), 1);
		layDownButton.a(drawButton.a(1), drawButton.b(1), 1);
		dealButton.a(-drawButton.a(1), drawButton.b(1), 1);
		// Discard sits 10 units above the sort button's top, centred on it horizontally.
		discardButton.a(sortButton.a(1), sortButton.b(2) + 10, 4);

		// The sound button sits 10 units left of the menu button's left edge, at the same centre
		// height.
		soundButton.a(menuButton.a(8) - 10, menuButton.b(1), 16);
	}
}

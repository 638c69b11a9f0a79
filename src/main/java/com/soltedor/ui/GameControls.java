/*
 * Holds the in-game HUD widgets: the count of cards left in the wall, the six action buttons, and
 * the new-game, menu and sound buttons. The constructor creates, adds, binds and lays out the
 * widgets in that order. The positions set during creation are replaced when layoutWidgets runs at
 * the end of the constructor, and again on later calls. Each action button passes its click
 * straight to a GameHud method; new game calls GameTable.startGame, and menu opens the exit dialog
 * over the overlay. layoutWidgets places widgets at offsets of half GameConfig.width and height
 * from the group's origin.
 */
package com.soltedor.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameControls extends Group {

	public Button takeButton, discardButton, sortButton, drawButton, layDownButton, giveButton;
	public Label cardCountLabel;
	public Button newGameButton;
	public Button soundButton;
	Button menuButton;
	Group spacer;

	public GameControls() {
		createWidgets();
		addWidgets();
		bindListeners();
		layoutWidgets();
	}

	void createWidgets() {

		// The label starts at "52" until updateCardCount runs. Making it untouchable lets clicks
		// pass through to whatever lies beneath it.
		cardCountLabel = UiUtils.createLabel("52", AssetLoader.getFont("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(cardCountLabel, 1.5f);
		cardCountLabel.setPosition(5, 0, Align.center);
		cardCountLabel.setTouchable(Touchable.disabled);

		takeButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnAnBai.png"));
		takeButton.setPosition(-300, -150, Align.center);

		discardButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnDanh.png"));
		discardButton.setPosition(750, -300, Align.center);

		sortButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnXep.png"));
		sortButton.setPosition(750, -450, Align.center);

		layDownButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnHaBai.png"));
		layDownButton.setPosition(-300, -50, Align.center);

		giveButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnGiveCards.png"));
		giveButton.setPosition(300, -50, Align.center);

		drawButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnBoc.png"));
		drawButton.setPosition(300, -150, Align.center);

		newGameButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnVanMoi.png"));
		UiUtils.centerOn(newGameButton, 0, 0);

		menuButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnMenu.png"));
		menuButton.setPosition(845, 440, Align.center);

		// The sound button gets a position only in layoutWidgets, next to the menu button.
		soundButton = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnSoundOn.png"));

		// An empty group that layoutWidgets pins 16 units in from the top-left corner.
		spacer = new Group();
		spacer.setPosition(0, 0, Align.center);
	}

	/**
	 * Actors added later are drawn on top, so the menu and sound buttons and the spacer are drawn
	 * over the action buttons.
	 */
	void addWidgets() {
		addActor(cardCountLabel);
		addActor(sortButton);
		addActor(takeButton);
		addActor(discardButton);
		addActor(layDownButton);
		addActor(giveButton);
		addActor(drawButton);
		addActor(newGameButton);
		addActor(soundButton);
		addActor(menuButton);
		addActor(spacer);
	}

	void bindListeners() {
		// Unlike the dialog buttons, this handler does not check GameHud.ready before starting a
		// game.
		newGameButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundEffects.instance.playButtonClick();
				GameTable.instance.startGame();
			}
		});
		// The action buttons play no click sound and check no ready flag here; they only call
		// GameHud.
		drawButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.drawCard();
			}
		});
		takeButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.takeCard();
			}
		});
		discardButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.playSelectedCard();
			}
		});
		giveButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.giveCards();
			}
		});
		layDownButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.layDown();
			}
		});
		sortButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.sortCards();
			}
		});
		menuButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundEffects.instance.playButtonClick();
				openMenu();
			}
		});
		soundButton.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundEffects.instance.playButtonClick();
				GameHud.instance.toggleSound();
			}
		});
	}

	/**
	 * The overlay is raised first, then the HUD's exit dialog is slid in.
	 */
	public void openMenu() {
		TableOverlay.fadeIn();
		UiUtils.slideIn(GameHud.instance.exitDialog);
	}

	public void updateCardCount() {
		int size = GameTable.instance.model.wall.size;
		// An empty wall shows a blank label instead of "0"; a wall of 23 shows "23".
		String count = size < 1 ? "" : "" + size;
		cardCountLabel.setText(count);
	}

	public void layoutWidgets() {

		// Worked example for a 1500×750 world: the spacer sits at (-734, 359), the menu's
		// top-right corner at (720, 355), and the sort button's centre at (630, -305).
		spacer.setPosition(-GameConfig.width / 2 + 16, GameConfig.height / 2 - 16);
		menuButton.setPosition(GameConfig.width / 2 - 30, GameConfig.height / 2 - 20, Align.topRight);
		sortButton.setPosition(GameConfig.width / 2 - 120, -GameConfig.height / 2 + 70, Align.center);

		// The draw button is centred at x = 170 and y = -height/2 + 270, which is -105 for a world
		// height of 750.
		drawButton.setPosition(340f / 2f, -GameConfig.height / 2 + 270, Align.center);
		// Give, lay-down and take copy the draw button's centre; take mirrors its x across the
		// middle.
		giveButton.setPosition(drawButton.getX(Align.center), drawButton.getY(Align.center), Align.center);
		layDownButton.setPosition(drawButton.getX(Align.center), drawButton.getY(Align.center), Align.center);
		takeButton.setPosition(-drawButton.getX(Align.center), drawButton.getY(Align.center), Align.center);
		// The discard button's bottom edge sits 10 above the sort button's top, so sort has to be
		// placed first.
		discardButton.setPosition(sortButton.getX(Align.center), sortButton.getY(Align.top) + 10, Align.bottom);

		// The sound button's right edge sits 10 left of the menu button, on the same centre line,
		// so the menu button has to be placed first.
		soundButton.setPosition(menuButton.getX(Align.left) - 10, menuButton.getY(Align.center), Align.right);
	}
}

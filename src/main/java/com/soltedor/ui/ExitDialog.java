package com.soltedor.ui;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.fendatia.model.Table;
import com.game.ui.UiUtils;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.utils.Timer;

public class ExitDialog extends com.badlogic.gdx.e.a.e {

	public ExitDialog() {
		buildDialog();
		UiUtils.hideInstant(this);
	}

	private void buildDialog() {
		com.badlogic.gdx.e.a.b.d box = new com.badlogic.gdx.e.a.b.d(AssetLoader.texture("Phom_UI/imgBox.png"));
		box.a(0, 0, 1);

		com.badlogic.gdx.e.a.b.e label = UiUtils.createLabel("TẠM DỪNG", AssetLoader.font("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label, 2);
		label.a(0, box.b(2) - 60, 1);

		com.badlogic.gdx.e.a.b.e label2 = UiUtils.createLabel("Bạn có muốn thoát ra menu không?", AssetLoader.font("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label2, 2);
		label2.b(box.l() - 30);
		label2.c(true);
		label2.e(2);
		label2.a(0, box.b(2) - 150, 2);

		com.badlogic.gdx.e.a.b.a_2 button = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnThoat.png"));
		UiUtils.centerOn(button, -260, -160);

		com.badlogic.gdx.e.a.b.a_2 button1 = UiUtils.createButton(AssetLoader.texture("Phom_UI/btnTiepTuc.png"));
		UiUtils.centerOn(button1, 260, -160);

		b(box);
		b(label);
		b(label2);
		b(button);
		b(button1);

		// action listeners

		button.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				// Clicks are ignored until the HUD reports ready; each handler then calls setReady
				// afterwards.
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				// Pending timer tasks are cleared before leaving, so scheduled game steps do not
				// fire after the return to the menu.
				Timer.instance().clear();
				UiUtils.slideOut(ExitDialog.this);
				// Leaving the game hides the cards, lowers the overlay, stops the running flag and
				// shows the start menu again.
				UiUtils.hideInstant(GameHud.instance.cardsTable);
				TableOverlay.fadeOut();
				Table.instance.running = false;
				GameHud.instance.scoreBoard.showMenu();
				GameHud.setReady();
			}
		});

		button1.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				if (!GameHud.ready)
					return;
				// Continue only closes the dialog; game state is left as it was.
				closeDialog();
				GameHud.setReady();
			}
		});
	}

	public void closeDialog() {
		TableOverlay.fadeOut();
		UiUtils.slideOut(this);
	}
}

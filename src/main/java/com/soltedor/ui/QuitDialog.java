package com.soltedor.ui;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.game.ui.UiUtils;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.g;

public class QuitDialog extends com.badlogic.gdx.e.a.e {

	public QuitDialog() {
		buildDialog();
	}

	void buildDialog() {
		com.badlogic.gdx.e.a.b.d box = new com.badlogic.gdx.e.a.b.d(AssetLoader.texture("Phom_UI/imgBox.png"));
		box.a(0, 0, 1);

		com.badlogic.gdx.e.a.b.e label = UiUtils.createLabel("THOÁT GAME", AssetLoader.font("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label, 2);
		label.a(0, box.b(2) - 60, 1);

		com.badlogic.gdx.e.a.b.e label2 = UiUtils.createLabel("Bạn có muốn thoát game không?", AssetLoader.font("Phom_Fonts/Saira_Extrabold.fnt"));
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

		button1.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				// Clicks are ignored until the HUD is ready; each button resets the ready state
				// before acting.
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				GameHud.setReady();
				// Continue fades the overlay and slides this dialog away, leaving the game as it
				// was.
				hideDialog();
			}
		});

		button.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				GameHud.setReady();
				// Quit ends the application immediately after the click sound and ready reset.
				g.a.d();
			}
		});
	}

	public void hideDialog() {
		TableOverlay.fadeOut();
		// The overlay is faded before the dialog slides out, so input reaches the table again.
		UiUtils.slideOut(this);
	}
}

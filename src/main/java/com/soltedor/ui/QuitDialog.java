/*
 * A confirmation dialog for leaving the application, laid out like the pause dialog: box, title,
 * wrapping question, and two buttons at ±260, -160. Both clicks are ignored until GameHud.ready is
 * set, and both call GameHud.setReady before acting. The continue button lowers the overlay and
 * slides the dialog out; the exit button asks libGDX to shut the application down. Unlike the
 * pause dialog, the constructor does not hide it.
 */
package com.soltedor.ui;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class QuitDialog extends Group {

	public QuitDialog() {
		buildDialog();
	}

	void buildDialog() {
		Image box = new Image(AssetLoader.getTexture("Phom_UI/imgBox.png"));
		// Centring the box on the origin makes the title, question and button offsets relative to
		// the box's middle.
		box.setPosition(0, 0, Align.center);

		Label label = UiUtils.createLabel("THOÁT GAME", AssetLoader.getFont("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label, 2);
		label.setPosition(0, box.getY(Align.top) - 60, Align.center);

		Label label2 = UiUtils.createLabel("Bạn có muốn thoát game không?", AssetLoader.getFont("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label2, 2);
		// The label's width is the box width minus 30, which leaves 15 units on each side of the
		// wrapped question.
		label2.setWidth(box.getWidth() - 30);
		label2.setWrap(true);
		label2.setAlignment(Align.top);
		label2.setPosition(0, box.getY(Align.top) - 150, Align.top);

		Button button = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnThoat.png"));
		UiUtils.centerOn(button, -260, -160);

		Button button1 = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnTiepTuc.png"));
		UiUtils.centerOn(button1, 260, -160);

		addActor(box);
		addActor(label);
		addActor(label2);
		addActor(button);
		addActor(button1);

		// action listeners

		button1.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				GameHud.setReady();
				hideDialog();
			}
		});

		button.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				GameHud.setReady();
				// Gdx.app.exit schedules the shutdown rather than stopping at once, so the current
				// frame finishes first.
				Gdx.app.exit();
			}
		});
	}

	/**
	 * This is the same sequence as the pause dialog's close: lower the overlay, then slide the
	 * group out.
	 */
	public void hideDialog() {
		TableOverlay.fadeOut();
		UiUtils.slideOut(this);
	}
}

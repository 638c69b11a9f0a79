/*
 * A pause dialog made of a box image, a title, a wrapping question and two buttons; it is created
 * already hidden. Both click handlers do nothing until GameHud.ready is set, and both end by
 * calling GameHud.setReady. The left button clears the global Timer, slides the dialog out and
 * returns to the start menu. The right button only closes the dialog and leaves the game state as
 * it was.
 */
package com.soltedor.ui;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.input.LeftClickListener;
import com.fendatia.model.Table;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class ExitDialog extends Group {

	public ExitDialog() {
		buildDialog();
		UiUtils.hideInstant(this);
	}

	private void buildDialog() {
		Image box = new Image(AssetLoader.getTexture("Phom_UI/imgBox.png"));
		// The box is centred on the group's origin, so the other children are placed relative to
		// the box's middle and edges.
		box.setPosition(0, 0, Align.center);

		Label label = UiUtils.createLabel("TẠM DỪNG", AssetLoader.getFont("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label, 2);
		label.setPosition(0, box.getY(Align.top) - 60, Align.center);

		Label label2 = UiUtils.createLabel("Bạn có muốn thoát ra menu không?", AssetLoader.getFont("Phom_Fonts/Saira_Extrabold.fnt"));
		UiUtils.setScale(label2, 2);
		// With the label centred at x = 0, a width 30 less than the box leaves a 15-unit margin on
		// each side for the wrapped text.
		label2.setWidth(box.getWidth() - 30);
		label2.setWrap(true);
		label2.setAlignment(Align.top);
		label2.setPosition(0, box.getY(Align.top) - 150, Align.top);

		Button button = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnThoat.png"));
		// The two buttons sit 260 to either side of the centre and 160 below it.
		UiUtils.centerOn(button, -260, -160);

		Button button1 = UiUtils.createButton(AssetLoader.getTexture("Phom_UI/btnTiepTuc.png"));
		UiUtils.centerOn(button1, 260, -160);

		addActor(box);
		addActor(label);
		addActor(label2);
		addActor(button);
		addActor(button1);

		// action listeners

		button.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!GameHud.ready)
					return;
				SoundEffects.instance.playButtonClick();
				// Clearing the global libGDX Timer cancels every scheduled task, so no delayed
				// game step fires after the player leaves.
				Timer.instance().clear();
				UiUtils.slideOut(ExitDialog.this);
				// Leaving the game hides the cards, lowers the overlay, stops the running flag and
				// shows the start menu again.
				UiUtils.hideInstant(GameHud.instance.controls);
				TableOverlay.fadeOut();
				Table.instance.running = false;
				GameHud.instance.startMenu.showMenu();
				GameHud.setReady();
			}
		});

		button1.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!GameHud.ready)
					return;
				closeDialog();
				GameHud.setReady();
			}
		});
	}

	public void closeDialog() {
		// The overlay and the dialog are both lowered, but the table's running flag and the HUD
		// controls are left untouched.
		TableOverlay.fadeOut();
		UiUtils.slideOut(this);
	}
}

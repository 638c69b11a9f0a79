/*
 * A dimming image that covers the whole world. Its image and instance are static, so dialogs can
 * raise and lower it without holding a reference. fadeIn animates alpha to 0.8 over 0.3 s, brings
 * the group to the front and lets the image catch clicks. fadeOut animates alpha to 0 and lets
 * clicks pass through. A click on the raised image calls GameHud.instance.update.
 */
package com.soltedor.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.input.LeftClickListener;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class TableOverlay extends Group {

	/**
	 * Static, so each new TableOverlay replaces the image that fadeIn and fadeOut act on. Calling
	 * either one before the first construction dereferences null.
	 */
	static Image overlayImage;
	public static TableOverlay instance;

	public TableOverlay() {
		instance = this;

		overlayImage = new Image(AssetLoader.getTexture("Phom_UI/overlay.jpg"));
		overlayImage.setSize(GameConfig.width, GameConfig.height);
		addActor(overlayImage);
		UiUtils.centerOn(overlayImage, 0, 0);
		// The overlay starts fading out at once, so it is built heading to invisible and does not
		// block touches.
		fadeOut();

		overlayImage.addListener(new LeftClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameHud.instance.update();
			}
		});
		layoutOverlay();
	}

	public static void fadeIn() {
		SequenceAction seq = new SequenceAction();
		seq.addAction(Actions.alpha(0.8f, 0.3f));

		overlayImage.addAction(seq);
		instance.toFront();
		// Enabling touch lets the raised overlay take clicks that would otherwise reach the actors
		// beneath it.
		overlayImage.setTouchable(Touchable.enabled);
	}

	public static void fadeOut() {
		SequenceAction seq = new SequenceAction();
		seq.addAction(Actions.alpha(0f, 0.3f));

		overlayImage.addAction(seq);
		overlayImage.setTouchable(Touchable.disabled);
	}

	public void layoutOverlay() {
		overlayImage.setSize(GameConfig.width, GameConfig.height);
		overlayImage.setPosition(0, 0, Align.center);
	}
}

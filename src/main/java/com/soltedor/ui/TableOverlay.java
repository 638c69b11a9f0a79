package com.soltedor.ui;

import com.soltedor.game.GameConfig;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.input.LeftClickListener;
import com.game.ui.UiUtils;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.a.i;

public class TableOverlay extends com.badlogic.gdx.e.a.e {

	static com.badlogic.gdx.e.a.b.d overlayImage;
	public static TableOverlay instance;

	public TableOverlay() {
		instance = this;

		overlayImage = new com.badlogic.gdx.e.a.b.d(AssetLoader.texture("Phom_UI/overlay.jpg"));
		overlayImage.c(GameConfig.width, GameConfig.height);
		b(overlayImage);
		UiUtils.centerOn(overlayImage, 0, 0);
		fadeOut();

		// A click on the overlay forwards to the HUD; the overlay only accepts touches while
		// enabled by fadeIn.
		overlayImage.a(new LeftClickListener() {
			@Override
			public void b(f event, float x, float y) {
				GameHud.instance.update();
			}
		});
		layoutOverlay();
	}

	/**
	 * Fades to 0.8 alpha over 0.3 seconds, brings the overlay group to the front and makes it
	 * accept touches.
	 */
	public static void fadeIn() {
		i seq = new i();
		seq.a(com.badlogic.gdx.e.a.a.a_2.b(0.8f, 0.3f));

		overlayImage.a(seq);
		instance.w();
		overlayImage.a(com.badlogic.gdx.e.a.i.enabled);
	}

	/**
	 * Fades to transparent over 0.3 seconds and stops the overlay from catching touches.
	 */
	public static void fadeOut() {
		i seq = new i();
		seq.a(com.badlogic.gdx.e.a.a.a_2.b(0f, 0.3f));

		overlayImage.a(seq);
		overlayImage.a(com.badlogic.gdx.e.a.i.disabled);
	}

	public void layoutOverlay() {
		overlayImage.c(GameConfig.width, GameConfig.height);
		overlayImage.a(0, 0, 1);
	}
}

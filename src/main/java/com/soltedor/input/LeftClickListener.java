package com.soltedor.input;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/** Click listener that ignores every pointer except the first one. */
public class LeftClickListener extends ClickListener {
	/**
	 * Touch pointers after the first are rejected here, so a second finger never starts a click on
	 * these widgets.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer > 0)
			return false;
		return super.touchDown(event, x, y, pointer, button);
	}
}

package com.soltedor.input;

import com.badlogic.gdx.e.a.c.c;
import com.badlogic.gdx.e.a.f;

/** Click listener that ignores every pointer except the first one. */
public class LeftClickListener extends c {
	/**
	 * Touch pointers after the first are rejected here, so a second finger never starts a click on
	 * these widgets.
	 */
	@Override
	public boolean a(f event, float x, float y, int pointer, int button) {
		if (pointer > 0)
			return false;
		return super.a(event, x, y, pointer, button);
	}
}

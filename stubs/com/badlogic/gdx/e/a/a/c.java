// Facade for libGDX's scene2d ColorAction: d(float) sets the duration, a(Color) the end colour.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.ColorAction;

public class c extends ColorAction {
    public void d(float duration) { setDuration(duration); }

    public void a(Color color) { setEndColor(color); }
}

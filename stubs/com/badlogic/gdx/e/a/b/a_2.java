// Facade for libGDX's scene2d.ui Button: a(style) sets the style, c(boolean) the transform flag.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class a_2 extends Button implements b_2 {
    public a_2(a_3 style) { super(style); }

    public void a(a_3 style) { setStyle(style); }

    public void c(boolean transform) { setTransform(transform); }

    /** Button.ButtonStyle. */
    public static class a_3 extends ButtonStyle {
        public a_3(Drawable up, Drawable down, Drawable checked) { super(up, down, checked); }
    }
}

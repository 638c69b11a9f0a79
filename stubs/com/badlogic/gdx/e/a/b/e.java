// Facade for libGDX's scene2d.ui Label: e(int) aligns, e(float) scales the font, c(boolean) wraps,
// a(text) sets the text.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class e extends Label implements b_2 {
    public e(CharSequence text, a_2 style) { super(text, style); }

    public void e(int alignment) { setAlignment(alignment); }

    public void e(float scale) { setFontScale(scale); }

    public void c(boolean wrap) { setWrap(wrap); }

    public void a(CharSequence text) { setText(text); }

    /** Label.LabelStyle. */
    public static class a_2 extends LabelStyle {
        public a_2(com.badlogic.gdx.graphics.g2d.b_2 font, Color color) { super(font.font, color); }
    }
}

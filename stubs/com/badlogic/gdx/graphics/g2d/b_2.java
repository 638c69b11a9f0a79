// Facade for libGDX's BitmapFont: wraps the real font.
package com.badlogic.gdx.graphics.g2d;

public class b_2 {
    public final BitmapFont font;

    public b_2(BitmapFont font) { this.font = font; }
}

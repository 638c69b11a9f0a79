// Facade for libGDX's Color: c is white, e is grey.
package com.badlogic.gdx.graphics;

public class b_2 extends Color {
    public static final b_2 c = new b_2(1f, 1f, 1f, 1f);
    public static final b_2 e = new b_2(0.5f, 0.5f, 0.5f, 1f);

    public b_2(float r, float g, float b, float a) { super(r, g, b, a); }
}

// Facade for libGDX's Vector2: d is x, e is y.
package com.badlogic.gdx.math;

public class l {
    public float d;
    public float e;

    public l(float x, float y) {
        d = x;
        e = y;
    }
}

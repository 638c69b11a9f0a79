// Facade for libGDX's Interpolation: M eases out (swingOut), L eases in (swingIn).
package com.badlogic.gdx.math;

public final class e {
    public static final Interpolation M = Interpolation.swingOut;
    public static final Interpolation L = Interpolation.swingIn;
}

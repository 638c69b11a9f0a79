// Facade for libGDX's scene2d Actions: each short name makes the real action and wraps it.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class a_2 {
    static com.badlogic.gdx.e.a.a_2 wrap(Action action) { return new com.badlogic.gdx.e.a.a_2(action); }

    /** moveTo */
    public static com.badlogic.gdx.e.a.a_2 a(float x, float y, float duration) {
        return wrap(Actions.moveTo(x, y, duration));
    }

    /** moveTo */
    public static com.badlogic.gdx.e.a.a_2 a(float x, float y, float duration, Interpolation interpolation) {
        return wrap(Actions.moveTo(x, y, duration, interpolation));
    }

    /** moveToAligned */
    public static com.badlogic.gdx.e.a.a_2 a(float x, float y, int align) {
        return wrap(Actions.moveToAligned(x, y, align));
    }

    /** moveToAligned */
    public static com.badlogic.gdx.e.a.a_2 a(float x, float y, int align, float duration) {
        return wrap(Actions.moveToAligned(x, y, align, duration));
    }

    /** moveToAligned */
    public static com.badlogic.gdx.e.a.a_2 a(float x, float y, int align, float duration, Interpolation interpolation) {
        return wrap(Actions.moveToAligned(x, y, align, duration, interpolation));
    }

    /** sizeTo */
    public static com.badlogic.gdx.e.a.a_2 b(float width, float height, float duration) {
        return wrap(Actions.sizeTo(width, height, duration));
    }

    /** scaleTo */
    public static com.badlogic.gdx.e.a.a_2 c(float x, float y, float duration) {
        return wrap(Actions.scaleTo(x, y, duration));
    }

    /** rotateTo */
    public static com.badlogic.gdx.e.a.a_2 a(float degrees, float duration) {
        return wrap(Actions.rotateTo(degrees, duration));
    }

    /** alpha */
    public static com.badlogic.gdx.e.a.a_2 a(float alpha) {
        return wrap(Actions.alpha(alpha));
    }

    /** alpha */
    public static com.badlogic.gdx.e.a.a_2 b(float alpha, float duration) {
        return wrap(Actions.alpha(alpha, duration));
    }

    /** fadeIn */
    public static com.badlogic.gdx.e.a.a_2 b(float duration) {
        return wrap(Actions.fadeIn(duration));
    }

    /** run */
    public static com.badlogic.gdx.e.a.a_2 a(Runnable runnable) {
        return wrap(Actions.run(runnable));
    }

    /** sequence */
    public static com.badlogic.gdx.e.a.a_2 a(Action first, Action second) {
        return wrap(Actions.sequence(first, second));
    }

    /** parallel */
    public static com.badlogic.gdx.e.a.a_2 b(Action first, Action second) {
        return wrap(Actions.parallel(first, second));
    }
}

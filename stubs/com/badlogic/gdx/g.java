// Facade for libGDX's Gdx under the short names the game calls: a = Gdx.app, b = Gdx.graphics,
// d = Gdx.input, each handed on to the real one at call time.
package com.badlogic.gdx;

public final class g {
    public static final a_2 a = new a_2();
    public static final b b = new b();
    public static final d d = new d();

    /** Graphics. */
    public static final class b {
        public boolean k() { return Gdx.graphics.isFullscreen(); }
        public Graphics.DisplayMode[] g() { return Gdx.graphics.getDisplayModes(); }
        public boolean a(Graphics.DisplayMode mode) { return Gdx.graphics.setFullscreenMode(mode); }
    }

    /** Input. */
    public static final class d {
        public void a(InputProcessor processor) { Gdx.input.setInputProcessor(processor); }
        public void a(boolean catchBack) { Gdx.input.setCatchKey(Input.Keys.BACK, catchBack); }
        public boolean b(int key) { return Gdx.input.isKeyJustPressed(key); }
    }
}

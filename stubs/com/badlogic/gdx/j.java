// Facade for libGDX's InputAdapter: b(int) is keyDown.
package com.badlogic.gdx;

public class j extends InputAdapter {
    @Override
    public boolean keyDown(int keycode) { return b(keycode); }

    public boolean b(int keycode) { return false; }
}

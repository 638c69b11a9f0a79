// Facade for libGDX's ScreenAdapter: a(float) is render, a(int, int) is resize.
package com.badlogic.gdx;

public class q extends ScreenAdapter {
    @Override
    public void render(float delta) { a(delta); }

    public void a(float delta) {}

    @Override
    public void resize(int width, int height) { a(width, height); }

    public void a(int width, int height) {}
}

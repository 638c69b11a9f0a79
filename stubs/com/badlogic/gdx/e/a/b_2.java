// Facade for libGDX's scene2d Actor: the short names the game calls, as default methods handed on
// to the real Actor that each facade actor (Group, Image, Button, Label) extends.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface b_2 {
    private Actor actor() { return (Actor) this; }

    default float j() { return actor().getX(); }
    default float k() { return actor().getY(); }
    default float l() { return actor().getWidth(); }
    default float m() { return actor().getHeight(); }
    default float s() { return actor().getScaleX(); }
    default float t() { return actor().getScaleY(); }
    default float a(int align) { return actor().getX(align); }
    default float b(int align) { return actor().getY(align); }
    default void a(float x, float y) { actor().setPosition(x, y); }
    default void a(float x, float y, int align) { actor().setPosition(x, y, align); }
    default void a(float x, float y, float width, float height) { actor().setBounds(x, y, width, height); }
    default void c(float width, float height) { actor().setSize(width, height); }
    default void b(float width) { actor().setWidth(width); }
    default void c(int align) { actor().setOrigin(align); }
    default void a(boolean visible) { actor().setVisible(visible); }
    default boolean f() { return actor().hasParent(); }
    default e g() { return (e) actor().getParent(); }
    default void w() { actor().toFront(); }
    default void x() { actor().toBack(); }
    default void d(int index) { actor().setZIndex(index); }
    default void a(i touchable) { actor().setTouchable(touchable.touchable); }
    default void a(Action action) { actor().addAction(action); }
    default void b(Action action) { actor().removeAction(action); }
    default void b() { actor().clearActions(); }
    default void a(com.badlogic.gdx.e.a.c.c listener) { actor().addListener(listener); }
    default void a(Color color) { actor().setColor(color); }
}

// Facade for libGDX's scene2d Action: wraps a real action made by Actions and hands each step on
// to it.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class a_2 extends Action {
    final Action action;

    public a_2(Action action) { this.action = action; }

    @Override
    public boolean act(float delta) { return action.act(delta); }

    @Override
    public void restart() { action.restart(); }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        action.setActor(actor);
    }

    @Override
    public void setTarget(Actor target) {
        super.setTarget(target);
        action.setTarget(target);
    }
}

// Facade for libGDX's scene2d ClickListener: a(event, x, y, pointer, button) is touchDown,
// b(event, x, y) is clicked, a(event, x, y, pointer, fromActor) is enter. Each can be overridden;
// the defaults hand on to the real listener.
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class c extends ClickListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return a(new f(event), x, y, pointer, button);
    }

    public boolean a(f event, float x, float y, int pointer, int button) {
        return super.touchDown(event.event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) { b(new f(event), x, y); }

    public void b(f event, float x, float y) { super.clicked(event.event, x, y); }

    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        a(new f(event), x, y, pointer, fromActor instanceof b_2 ? (b_2) fromActor : null);
    }

    public void a(f event, float x, float y, int pointer, b_2 fromActor) {
        super.enter(event.event, x, y, pointer, (Actor) fromActor);
    }
}

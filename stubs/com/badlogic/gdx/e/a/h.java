// Facade for libGDX's scene2d Stage: b(actor) adds, b() acts, a() draws, f() is the viewport.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class h extends Stage {
    public h(Viewport viewport, k batch) { super(viewport, batch); }

    public void b(b_2 actor) { addActor((Actor) actor); }

    public void b() { act(); }

    public void a() { draw(); }

    public Viewport f() { return getViewport(); }
}

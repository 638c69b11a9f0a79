// Facade for libGDX's scene2d Group: a(float) is act, which subclasses override and call on.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class e extends Group implements b_2 {
    @Override
    public void act(float delta) { a(delta); }

    public void a(float delta) { super.act(delta); }

    public void b(b_2 actor) { addActor((Actor) actor); }

    public boolean c(b_2 actor) { return removeActor((Actor) actor); }

    public void C() { clearChildren(); }

    public l a(l point) {
        Vector2 local = stageToLocalCoordinates(new Vector2(point.d, point.e));
        point.d = local.x;
        point.e = local.y;
        return point;
    }
}

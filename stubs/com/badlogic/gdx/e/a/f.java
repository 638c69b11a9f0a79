// Facade for libGDX's scene2d InputEvent: wraps the real event, which is only passed on.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class f {
    public final InputEvent event;

    public f(InputEvent event) { this.event = event; }
}

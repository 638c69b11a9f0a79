// Facade for libGDX's scene2d SequenceAction: a(action) adds an action.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class i extends SequenceAction {
    public i() {}

    public i(Action first, Action second) { super(first, second); }

    public void a(Action action) { addAction(action); }
}

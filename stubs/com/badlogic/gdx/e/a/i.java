// Facade for libGDX's scene2d Touchable.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.scenes.scene2d.Touchable;

public enum i {
    enabled(Touchable.enabled), disabled(Touchable.disabled);

    final Touchable touchable;

    i(Touchable touchable) { this.touchable = touchable; }
}

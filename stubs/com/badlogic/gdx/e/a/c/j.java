// Facade for libGDX's scene2d TextureRegionDrawable.
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class j extends TextureRegionDrawable {
    public j(m region) { super(region); }
}

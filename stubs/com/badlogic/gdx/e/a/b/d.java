// Facade for libGDX's scene2d.ui Image: a(drawable) sets the drawable.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class d extends Image implements b_2 {
    public d(m texture) { super(texture.texture); }

    public void a(Drawable drawable) { setDrawable(drawable); }
}

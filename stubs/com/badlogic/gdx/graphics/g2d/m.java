// Facade for libGDX's TextureRegion, made from a texture facade.
package com.badlogic.gdx.graphics.g2d;

public class m extends TextureRegion {
    public m(com.badlogic.gdx.graphics.m texture) { super(texture.texture); }
}

// Facade for libGDX's Texture: wraps the real texture; a() is its width, b() its height.
package com.badlogic.gdx.graphics;

public class m {
    public final Texture texture;

    public m(Texture texture) { this.texture = texture; }

    public int a() { return texture.getWidth(); }

    public int b() { return texture.getHeight(); }
}

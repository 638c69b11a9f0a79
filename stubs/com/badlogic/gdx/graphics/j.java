// Facade for libGDX's OrthographicCamera: field a is its position, set with a(x, y, z).
package com.badlogic.gdx.graphics;

public class j extends OrthographicCamera {
    public final Position a = new Position();

    public class Position {
        public void a(float x, float y, float z) { position.set(x, y, z); }
    }
}

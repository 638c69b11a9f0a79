// Facade for libGDX's InputMultiplexer.
package com.badlogic.gdx;

public class k extends InputMultiplexer {
    public k(InputProcessor... processors) { super(processors); }
}

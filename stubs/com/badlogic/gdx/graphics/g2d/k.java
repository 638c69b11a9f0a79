// Facade for libGDX's SpriteBatch.
package com.badlogic.gdx.graphics.g2d;

public class k extends SpriteBatch {
}

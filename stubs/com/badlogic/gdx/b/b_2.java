// Facade for libGDX's Sound: wraps the real sound; a() plays it.
package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Sound;

public class b_2 {
    final Sound sound;

    public b_2(Sound sound) { this.sound = sound; }

    public long a() { return sound.play(); }
}

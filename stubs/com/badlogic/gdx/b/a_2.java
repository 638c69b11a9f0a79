// Facade for libGDX's Music: wraps the real music; a() plays it.
package com.badlogic.gdx.b;

import com.badlogic.gdx.audio.Music;

public class a_2 {
    final Music music;

    public a_2(Music music) { this.music = music; }

    public void a() { music.play(); }
}

/*
 * Plays sound assets through AssetLoader; each public method maps to one fixed file path, and all
 * of them go through playSound.
 */
package com.soltedor.game.play;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.theme.Theme;
import com.badlogic.gdx.audio.Sound;

public class SoundEffects {

    public static SoundEffects instance;

    public SoundEffects() {
        instance = this;
    }

    public void playWin() {
        playSound("Phom_Sounds/win.mp3");
    }

    public void playPlayCard() {
        playSound("Phom_Sounds/playcard.wav");
    }

    public void playEatCard() {
        playSound("Phom_Sounds/eatcard.wav");
    }

    public void playLose() {
        playSound("Phom_Sounds/lose.wav");
    }

    public void playButtonClick() {
        playSound("Phom_Sounds/buttonClick.mp3");
    }

    public void playDownCards() {
        playSound("Phom_Sounds/downcards.mp3");
    }

    /**
     * Reads Theme.instance.soundOn on every call, so toggling sound takes effect on the next
     * effect without rebuilding this object.
     */
    void playSound(String path) {
        if (!Theme.instance.soundOn) {
            return;
        }
        AssetLoader.instance.get(path, Sound.class).play();
    }

}

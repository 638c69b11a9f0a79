// Desktop start, standing in for the phone: runs the real GameConfig on libGDX's LWJGL3 backend in
// a 1334x750 window, with Escape as the phone's back key and a GameServices stand-in that prints
// each ad and analytics call instead of showing ads.
package com.soltedor.desktop;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.game.core.GameServices;
import com.soltedor.game.GameConfig;
import org.lwjgl.glfw.GLFW;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Phom");
        config.setWindowedMode(1334, 750);
        new Lwjgl3Application(new GameConfig(new PrintingServices()), config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
                    }
                };
            }
        };
    }

    /** Prints each call the game makes to its platform. */
    static class PrintingServices implements GameServices {
        @Override
        public void showInterstitial() {
            System.out.println("[services] showInterstitial");
        }

        @Override
        public void logLevelCompleted(int level) {
            System.out.println("[services] logLevelCompleted " + level);
        }
    }
}

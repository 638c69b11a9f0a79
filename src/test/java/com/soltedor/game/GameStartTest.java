/*
 * Checks the start menu and the layout after a resize, on the game GameHarness runs once per JVM.
 */
package com.soltedor.game;

import static com.soltedor.GameHarness.child;
import static com.soltedor.GameHarness.get;
import static com.soltedor.GameHarness.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.soltedor.GameHarness;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameStartTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @Test
    public void startMenuWithTwoStartButtonsIsOnTheStage() throws Exception {
        GameHarness.toStartMenu();
        // A stage is set only while the menu is attached, so a non-null stage shows it is on
        // screen.
        assertNotNull(get(() -> GameHud.instance.startMenu.getStage()));
        assertTrue(get(() -> child(GameHud.instance.startMenu, 2) instanceof Button
                && child(GameHud.instance.startMenu, 3) instanceof Button));
    }

    @Test
    public void resizeLaysTableAndMenusOutForTheNewSize() throws Exception {
        try {
            // Called on the game's thread; the screen's resize writes the new size into
            // GameConfig.width.
            run(() -> Gdx.app.getApplicationListener().resize(1600, 750));
            assertEquals(1600, GameConfig.width);
            assertEquals(1600f, get(() -> child(GameHud.instance.startMenu, 0).getWidth()), 0f);
            assertEquals(1600f, get(() -> child(GameTable.instance, 0).getWidth()), 0f);
            // Control 9, the Menu button, sits with its right edge 30 units left of the centre:
            // 1600 / 2 - 30 = 770.
            assertEquals(1600f / 2 - 30, get(() -> child(GameHud.instance.controls, 9).getX(Align.right)), 0f);
        } finally {
            // Restores 1334 by 750 in finally so later tests lay out at the default size even if
            // an assertion fails.
            run(() -> Gdx.app.getApplicationListener().resize(1334, 750));
        }
        assertEquals(1334, GameConfig.width);
    }
}

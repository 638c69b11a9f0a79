/*
 * Tests the HUD menus on a running game through GameHarness. It covers the in-game dialog over the
 * dimmed table and resuming play, leaving a round for the start menu and checking the table stays
 * frozen, and the back key's quit dialog with Gdx.app.exit intercepted. It also covers the sound
 * button's image and its stored preference. The small static helpers read HUD state; backKey swaps
 * in a one-shot input.
 */
package com.soltedor.ui;

import static com.soltedor.GameHarness.assertHandSizes;
import static com.soltedor.GameHarness.child;
import static com.soltedor.GameHarness.click;
import static com.soltedor.GameHarness.get;
import static com.soltedor.GameHarness.run;
import static com.soltedor.GameHarness.startRound;
import static com.soltedor.GameHarness.toStartMenu;
import static com.soltedor.GameHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;
import com.soltedor.GameHarness;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.SoundEffects;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    static GameHud hud() {
        return GameHud.instance;
    }

    @Test
    public void menuPausesTheGameOverTheDimmedTableAndTiepTucGoesOn() throws Exception {
        startRound(0, false, new String[0][]);
        waitUntil("the human may discard", () -> hud().controls.discardButton.isVisible());
        // Child 9 of the controls opens exitDialog, which the next assertions find on the HUD.
        run(() -> click(child(hud().controls, 9)));
        assertSame(hud(), get(() -> hud().exitDialog.getParent()));
        // The dialog must sit above TableOverlay so that the overlay dims only the table beneath
        // it.
        assertTrue(get(() -> hud().exitDialog.getZIndex() > TableOverlay.instance.getZIndex()));
        // The dimming takes time to appear, so the test polls the overlay's alpha instead of
        // asserting it at once.
        waitUntil("the table is dimmed", () -> TableOverlay.overlayImage.getColor().a > 0.79f);
        // Child 4 closes the dialog; the discard that follows moving the turn to seat 1 proves the
        // round goes on.
        run(() -> click(child(hud().exitDialog, 4)));
        waitUntil("the dialog is gone", () -> !hud().exitDialog.hasParent());
        run(() -> click(GameHarness.view(GameTable.instance.model.seats.get(0).hand.first())));
        run(() -> click(hud().controls.discardButton));
        assertEquals(1, (int) get(() -> GameTable.instance.model.currentSeat));
    }

    @Test
    public void thoatStopsTheTableAndShowsTheStartMenu() throws Exception {
        startRound(0, false, new String[0][]);
        waitUntil("the human may discard", () -> hud().controls.discardButton.isVisible());
        // The human discards first, so the round is live when the test leaves it.
        run(() -> click(GameHarness.view(GameTable.instance.model.seats.get(0).hand.first())));
        run(() -> click(hud().controls.discardButton));
        run(() -> click(child(hud().controls, 9)));
        // Child 3 of exitDialog swaps the controls for the start menu, as asserted next.
        run(() -> click(child(hud().exitDialog, 3)));
        assertTrue(get(() -> hud().startMenu.hasParent() && !hud().controls.hasParent()));
        // Equal snapshots taken 2.5 seconds apart show no seat kept playing after leaving.
        String table = get(MenuTest::tableState);
        GameHarness.pause(2500);
        assertEquals(table, get(MenuTest::tableState));
        // Child 2 of the start menu deals again; the deal is over once the wall holds 15 cards,
        // and seat 0 has 10 cards while the others have 9.
        run(() -> click(child(hud().startMenu, 2)));
        waitUntil("a fresh deal is over", () -> GameTable.instance.model.wall.size == 15);
        assertHandSizes(10, 9, 9, 9);
    }

    static String tableState() {
        // Four seats with hands 10, 9, 9, 9, empty discard piles and a wall of 15 give "wall 15 /
        // 10 0 / 9 0 / 9 0 / 9 0".
        StringBuilder state = new StringBuilder("wall " + Table.instance.wall.size);
        for (Seat seat : Table.instance.seats) {
            state.append(" / ").append(seat.hand.size).append(' ').append(seat.discardPile.size);
        }
        return state.toString();
    }

    @Test
    public void backKeyOnTheStartMenuAsksToQuit() throws Exception {
        toStartMenu();
        backKey();
        waitUntil("the quit dialog shows", () -> hud().quitDialog.hasParent());
        // Child 4 dismisses the quit dialog and leaves the start menu in place.
        run(() -> click(child(hud().quitDialog, 4)));
        waitUntil("the quit dialog is gone", () -> !hud().quitDialog.hasParent());
        assertTrue(get(() -> hud().startMenu.hasParent()));

        backKey();
        waitUntil("the quit dialog shows", () -> hud().quitDialog.hasParent());
        // A one-element array lets the lambda record the call.
        boolean[] exited = new boolean[1];
        run(() -> {
            Application app = Gdx.app;
            // The proxy intercepts exit so the test run keeps going and only records it; every
            // other call is forwarded to the real application.
            Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
                    new Class<?>[] { Application.class }, (proxy, method, args) -> {
                        if (method.getName().equals("exit")) {
                            exited[0] = true;
                            return null;
                        }
                        return method.invoke(app, args);
                    });
            try {
                click(child(hud().quitDialog, 3));
            } finally {
                // Restored in finally so that a failing click cannot leave the proxy installed.
                Gdx.app = app;
            }
        });
        assertTrue(exited[0]);
        // The quit dialog stays up after exit, so it is removed by hand.
        run(() -> hud().quitDialog.remove());
    }

    /** The phone's back key, pressed once before the next frame. */
    static void backKey() throws Exception {
        // The mock answers true only to its first query, and only if that query is for key 4;
        // every later query is false. The game therefore sees exactly one press.
        run(() -> Gdx.input = new MockInput() {
            boolean pressed = true;

            @Override
            public boolean isKeyJustPressed(int key) {
                boolean now = pressed && key == 4;
                pressed = false;
                return now;
            }
        });
    }

    @Test
    public void soundButtonSwitchesItsImageAndTheSettingStaysOff() throws Exception {
        startRound(0, false, new String[0][]);
        assertTrue(get(() -> GameHud.instance.controls.soundButton.hasParent()));
        boolean on = get(() -> com.soltedor.game.theme.Theme.instance.soundOn);
        // The test first makes sure sound is on, so that the next click always turns it off.
        if (!on) {
            run(() -> click(hud().controls.soundButton));
        }
        run(() -> click(hud().controls.soundButton));
        assertSame(texture("Phom_UI/btnSoundOff.png"), get(MenuTest::soundImage));
        // This reads the stored preferences directly and shows that the off setting was written,
        // not only shown.
        assertFalse(new HeadlessPreferences("Phom", ".prefs/phom-test/").getBoolean("IsSound"));
        // Silent while off: the click sound is not even fetched.
        run(() -> {
            // With the sound unloaded, any attempt by playButtonClick to fetch it from the asset
            // manager would throw. The sound is then reloaded and finished so that later clicks
            // find it.
            AssetLoader.manager.unload("Phom_Sounds/buttonClick.mp3");
            SoundEffects.instance.playButtonClick();
            AssetLoader.manager.load("Phom_Sounds/buttonClick.mp3", com.badlogic.gdx.audio.Sound.class);
            AssetLoader.manager.finishLoading();
        });
        // Turning sound back on leaves the setting as later tests expect it.
        run(() -> click(hud().controls.soundButton));
        assertSame(texture("Phom_UI/btnSoundOn.png"), get(MenuTest::soundImage));
    }

    static Texture soundImage() {
        // This returns the texture behind the button's up drawable, which the tests compare by
        // identity with AssetLoader's texture.
        return ((TextureRegionDrawable) hud().controls.soundButton.getStyle().up).getRegion().getTexture();
    }

    static Texture texture(String path) {
        return AssetLoader.getTexture(path);
    }
}

/*
 * Builds the in-game HUD group, owns its panels and routes button actions to the shared GameTable
 * model and the saved sound preference. The constructor publishes itself through the static
 * instance, creates the panels, adds the overlay, shows the start menu and applies the stored
 * sound flag before marking the HUD ready. update steps back through open panels one at a time.
 * The action methods forward to GameTable.instance, and toggleSound writes the flag to preferences
 * and then reloads it so Theme and the sound button stay in step.
 */
package com.soltedor.game.play;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.theme.Theme;
import com.soltedor.data.GameData;
import com.soltedor.ui.ExitDialog;
import com.soltedor.ui.GameControls;
import com.soltedor.ui.QuitDialog;
import com.soltedor.ui.StartMenu;
import com.soltedor.ui.TableOverlay;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class GameHud extends Group {

    public static GameHud instance;
    public StartMenu startMenu;
    public TableOverlay overlay;
    public ExitDialog exitDialog;
    public static boolean ready;
    public GameControls controls;
    public QuitDialog quitDialog;

    /**
     * Panels must exist before loadSoundSetting runs, because it reads controls.soundButton; ready
     * is set last, after all setup.
     */
    public GameHud() {
        instance = this;
        createPanels();
        attachPanels();
        loadSoundSetting();
        ready = true;

    }

    private void createPanels() {
        overlay = new TableOverlay();
        controls = new GameControls();
        startMenu = new StartMenu();
        exitDialog = new ExitDialog();
        quitDialog = new QuitDialog();
    }

    /**
     * Only the overlay is added directly as a child here; the start menu is shown through UiUtils
     * instead.
     */
    private void attachPanels() {
        addActor(overlay);
        UiUtils.showInstant(startMenu);
    }

    /**
     * Preferences.getBoolean returns false when the IsSound key has never been written, so a first
     * launch starts with sound off.
     */
    void loadSoundSetting() {
        Theme.instance.soundOn = GameData.instance.prefs.getBoolean("IsSound");
        updateSoundButton(controls.soundButton, Theme.instance.soundOn);
    }

    /**
     * Checks panels in a fixed order and handles only the first one that has a parent, so at most
     * one panel acts per call; if none does, ready is set again.
     */
    public void update() {
        if (!ready) {
            return;
        }
        if (quitDialog.hasParent()) {
            quitDialog.hideDialog();
            return;
        }
        if (exitDialog.hasParent()) {
            exitDialog.closeDialog();
            return;
        }
        if (controls.hasParent()) {
            controls.openMenu();
            return;
        }
        if (startMenu.hasParent()) {
            startMenu.openQuitDialog();
            return;
        }
        setReady();
    }

    public static void setReady() {
        ready = true;
    }

    /**
     * Works on the static instance rather than this, so it acts on the most recently constructed
     * HUD.
     */
    public void resetGame() {
        TableOverlay.fadeOut();
        UiUtils.hideInstant(instance.startMenu);
        UiUtils.showInstant(instance.controls);
        GameTable.instance.startGame();
    }

    /**
     * The new value is flushed to storage before loadSoundSetting reads it back, so the button
     * texture follows the stored flag.
     */
    public void toggleSound() {
        Preferences prefs = GameData.instance.prefs;
        Theme.instance.soundOn = !Theme.instance.soundOn;
        prefs.putBoolean("IsSound", Theme.instance.soundOn);
        prefs.flush();
        loadSoundSetting();
    }

    public void drawCard() {
        GameTable.instance.clearArrows();
        GameTable.instance.model.getFirstSeat().drawFromDeck();
    }

    public void takeCard() {
        GameTable.instance.clearArrows();
        GameTable.instance.model.getFirstSeat().takeCard();
    }

    public void playSelectedCard() {
        // The pending card is discarded only when canDiscardPending allows it; otherwise nothing
        // happens.
        if (GameTable.instance.canDiscardPending()) {
            GameTable.instance.model.getFirstSeat().discard(GameTable.pendingCard);
        }
    }

    public void layDown() {
        GameTable.instance.layDownSelection();
    }

    public void giveCards() {
        GameTable.instance.giveSelection();
    }

    public void sortCards() {
        GameTable.instance.sortHand();
    }

    public void layoutPanels() {
        startMenu.layoutMenu();
        controls.layoutWidgets();
        overlay.layoutOverlay();
    }

    public void updateSoundButton(Button button, boolean soundOn) {
        if (soundOn) {
            UiUtils.setBackground(button, AssetLoader.getTexture("Phom_UI/btnSoundOn.png"));
        } else {
            UiUtils.setBackground(button, AssetLoader.getTexture("Phom_UI/btnSoundOff.png"));
        }
    }
}

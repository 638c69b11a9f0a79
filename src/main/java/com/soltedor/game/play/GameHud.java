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

/**
 * Builds the panels, shows the start menu, and applies the stored sound setting before marking
 * itself ready.
 */
public class GameHud extends Group {

    public static GameHud instance;
    public StartMenu scoreBoard;
    public TableOverlay rulesPanel;
    public ExitDialog hintPanel;
    public static boolean ready;
    public GameControls cardsTable;
    public QuitDialog sortPanel;

    public GameHud() {
        instance = this;
        initObjects();
        attachStages();
        loadSoundSetting();
        // Set last so update ignores calls that arrive while the panels are still being built.
        ready = true;

    }

    private void initObjects() {
        rulesPanel = new TableOverlay();
        cardsTable = new GameControls();
        scoreBoard = new StartMenu();
        hintPanel = new ExitDialog();
        sortPanel = new QuitDialog();
    }

    private void attachStages() {
        addActor(rulesPanel);
        UiUtils.showInstant(scoreBoard);
    }

    void loadSoundSetting() {
        // Read on each call, so after toggleSound flushes the new value this re-reads it and the
        // button image follows the stored setting.
        Theme.instance.enabled = GameData.instance.prefs.getBoolean("IsSound");
        updateSoundButton(cardsTable.soundButton, Theme.instance.enabled);
    }

    /**
     * Checks panels in a fixed order and handles only the first one that has a parent, so at most
     * one panel acts per call; if none does, ready is set again.
     */
    public void update() {
        if (!ready) {
            return;
        }
        if (sortPanel.hasParent()) {
            sortPanel.hideDialog();
            return;
        }
        if (hintPanel.hasParent()) {
            hintPanel.closeDialog();
            return;
        }
        if (cardsTable.hasParent()) {
            cardsTable.openMenu();
            return;
        }
        if (scoreBoard.hasParent()) {
            scoreBoard.startGame();
            return;
        }
        setReady();
    }

    public static void setReady() {
        ready = true;
    }

    public void restart() {
        resetGame();
    }

    /**
     * Works through the static instance rather than this, so it acts on the most recently built
     * hud.
     */
    public void resetGame() {
        TableOverlay.fadeOut();
        UiUtils.hideInstant(instance.scoreBoard);
        UiUtils.showInstant(instance.cardsTable);
        GameTable.instance.startGame();
    }

    public void toggleSound() {
        Preferences prefs = GameData.instance.prefs;
        // The flag is flipped and written before loadSoundSetting runs, because that method reads
        // the preference back and would otherwise restore the old value.
        Theme.instance.enabled = !Theme.instance.enabled;
        prefs.putBoolean("IsSound", Theme.instance.enabled);
        prefs.flush();
        loadSoundSetting();
    }

    public void undoMove() {
        GameTable.instance.clearArrows();
        GameTable.instance.model.getFirstSeat().drawFromDeck();
    }

    public void redoMove() {
        GameTable.instance.clearArrows();
        GameTable.instance.model.getFirstSeat().stealCard();
    }

    public void playSelectedCard() {
        // The pending card is discarded only when canCollectCard allows it; otherwise nothing
        // happens.
        if (GameTable.instance.canCollectCard()) {
            GameTable.instance.model.getFirstSeat().discard(GameTable.pendingCard);
        }
    }

    public void sortHand() {
        GameTable.instance.submitSelection();
    }

    public void arrangeCards() {
        GameTable.instance.addSelectedCards();
    }

    public void tapSelectedCard() {
        GameTable.instance.onCardTapped();
    }

    public void clearAll() {
        scoreBoard.layoutMenu();
        cardsTable.layoutWidgets();
        rulesPanel.layoutOverlay();
    }

    public void updateSoundButton(Button button, boolean soundOn) {
        if (soundOn) {
            UiUtils.setBackground(button, AssetLoader.getTexture("Phom_UI/btnSoundOn.png"));
        } else {
            UiUtils.setBackground(button, AssetLoader.getTexture("Phom_UI/btnSoundOff.png"));
        }
    }
}

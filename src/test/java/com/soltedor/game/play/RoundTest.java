/*
 * Plays rounds through the real game UI, with seat 0 as the human. Each test calls startRound to
 * stack the wall so chosen seats get chosen cards, then waits on the game's thread for a button to
 * show, clicks card views and controls, and reads the model. The helpers wrap common steps, and
 * recordSounds swaps sound assets for recorders. All tests share one running game, and startRound
 * first returns to the start menu, so they don't depend on each other's order.
 */
package com.soltedor.game.play;

import static com.soltedor.GameHarness.assertHandSizes;
import static com.soltedor.GameHarness.card;
import static com.soltedor.GameHarness.click;
import static com.soltedor.GameHarness.get;
import static com.soltedor.GameHarness.run;
import static com.soltedor.GameHarness.startRound;
import static com.soltedor.GameHarness.view;
import static com.soltedor.GameHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;
import com.soltedor.GameHarness;
import com.soltedor.data.GameData;
import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.theme.Theme;
import com.soltedor.ui.GameControls;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** A round as the user plays it, on the game GameConfig starts. */
public class RoundTest {

    /**
     * A seat given NONE is dealt at random.
     */
    static final String[] NONE = {};

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    static Table model() {
        // Read on each call because GameTable.instance.model can be swapped, as withTable does.
        return GameTable.instance.model;
    }

    static Seat seat(int s) {
        return model().seats.get(s);
    }

    static GameControls controls() {
        return GameHud.instance.controls;
    }

    static void waitForMyDiscard() throws Exception {
        // The Danh button showing is the signal that the human holds the turn to discard.
        waitUntil("the human may discard", () -> controls().discardButton.isVisible());
    }

    static void discard(String name) throws Exception {
        // The card is picked first; Danh then discards whichever card is picked.
        run(() -> click(view(card(name))));
        run(() -> click(controls().discardButton));
    }

    @Test
    public void startButtonDealsTenToTheHostAndNineToTheOthers() throws Exception {
        // Host 0 is dealt first, and 37 cards give 10 + 9 + 9 + 9, leaving 52 - 37 = 15 on the
        // wall.
        startRound(0, false, new String[0][]);
        // Waits for the label rather than the model, so the UI has caught up before hand sizes are
        // read.
        waitUntil("the deal is counted", () -> controls().cardCountLabel.getText().toString().equals("15"));
        assertHandSizes(10, 9, 9, 9);
        assertEquals(15, (int) get(() -> model().wall.size));
        waitUntil("the human's cards face up", () -> {
            for (Card card : seat(0).hand) {
                Texture shown = ((TextureRegionDrawable) GameHarness.view(card).getDrawable()).getRegion().getTexture();
                // Each face must be the texture at the card's deck index, by the path getCardPath
                // gives.
                if (shown != AssetLoader.getTexture(AssetLoader.getCardPath(model().deck.indexOfCard(card)))) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void clickPicksACardAndDanhDiscardsIt() throws Exception {
        // Only 5S is fixed; the other nine are random.
        startRound(0, false, new String[][] { { "5S" } });
        waitForMyDiscard();
        run(() -> click(view(card("5S"))));
        assertSame(card("5S"), get(() -> GameTable.pendingCard));
        // After the discard the hand drops from 10 to 9 and the turn passes to seat 1.
        run(() -> click(controls().discardButton));
        assertTrue(get(() -> seat(0).discardPile.contains(card("5S"), true)));
        assertEquals(9, (int) get(() -> seat(0).hand.size));
        assertEquals(1, (int) get(() -> model().currentSeat));
    }

    @Test
    public void bocDrawsFromTheWallOnTheHumansTurn() throws Exception {
        // Host 3 leads, so the human at seat 0 is next and must draw.
        startRound(3, false, new String[0][]);
        waitUntil("the human may draw", () -> controls().drawButton.isVisible());
        Card top = get(() -> model().wall.peek());
        run(() -> click(controls().drawButton));
        assertTrue(get(() -> seat(0).hand.contains(top, true)));
        // One card is drawn: 15 - 1 = 14.
        assertEquals(14, (int) get(() -> model().wall.size));
        waitForMyDiscard();
    }

    @Test
    public void anTakesThePreviousDiscardThatCompletesAMeld() throws Exception {
        // Seat 3 leads and can only throw one of 6D 8C QD KC, each of which the human pairs.
        startRound(3, false, new String[][] { { "6S", "6H", "8S", "8H", "12S", "12H", "13S", "13H", "1D" }, NONE, NONE,
                { "2S", "3S", "4S", "9H", "10H", "11H", "6D", "8C", "12D", "13C" } });
        waitUntil("the human may take", () -> controls().takeButton.isVisible());
        Card taken = get(() -> seat(3).discardPile.peek());
        // The taken card joins the hand and is marked in openCards, which ties it to a meld.
        run(() -> click(controls().takeButton));
        assertTrue(get(() -> seat(0).hand.contains(taken, true) && seat(0).openCards.contains(taken, true)));
        assertFalse(get(() -> seat(3).discardPile.contains(taken, true)));
        waitForMyDiscard();
    }

    @Test
    public void xepSortsTheHandOncePerTurn() throws Exception {
        // Ten cards in shuffled order, 3S 4S 5S among them.
        startRound(0, false, new String[][] { { "5S", "13H", "3S", "9D", "4S", "2C", "12D", "7H", "11C", "10S" } });
        waitForMyDiscard();
        run(() -> click(controls().sortButton));
        // Sorting groups the 3S–5S run at the front.
        assertSame(card("3S"), get(() -> seat(0).hand.get(0)));
        assertSame(card("4S"), get(() -> seat(0).hand.get(1)));
        assertSame(card("5S"), get(() -> seat(0).hand.get(2)));
        // The hand is reversed by hand; a second Xep in the same turn must leave it, so 3S stays
        // at index 9.
        run(() -> seat(0).hand.reverse());
        run(() -> click(controls().sortButton));
        assertSame(card("3S"), get(() -> seat(0).hand.get(9)));
    }

    /** The human's fourth discard: three earlier ones put in place, then the fourth played. */
    static void playFourthDiscard(String name) throws Exception {
        // Waits first so the three cards are added while the human holds the turn.
        waitForMyDiscard();
        run(() -> {
            // Index 0 is the wall's bottom, where startRound puts the kept cards, so the cards
            // drawn from the top don't change.
            for (int i = 0; i < 3; i++) {
                seat(0).discardPile.add(model().wall.removeIndex(0));
            }
        });
        discard(name);
    }

    /**
     * Melds 3S 4S 5S and 9D 9C 9S, with 13S 11D 7C 10H loose; 10H later extends 7H–9H.
     */
    static final String[] MELDS_AND_LOOSE = { "3S", "4S", "5S", "9D", "9C", "9S", "13S", "11D", "7C", "10H" };

    @Test
    public void haLaysDownTheSelectedMeldsAfterTheFourthDiscard() throws Exception {
        startRound(0, false, new String[][] { MELDS_AND_LOOSE });
        // Discarding 13S leaves 9 cards; laying down the two melds of 3 leaves 3.
        playFourthDiscard("13S");
        waitUntil("Ha shows", () -> controls().layDownButton.isVisible());
        run(() -> click(controls().layDownButton));
        assertEquals(2, (int) get(() -> seat(0).melds.melds.size));
        assertEquals(3, (int) get(() -> seat(0).hand.size));
        assertFalse(get(() -> controls().layDownButton.isVisible()));
    }

    @Test
    public void guiAddsACardToAMeldOnTheTable() throws Exception {
        // The second start button, with 7H 8H 9H kept at the wall's bottom so no seat is dealt
        // them before they move into seat 1's meld.
        startRound(0, true, new String[][] { MELDS_AND_LOOSE }, "7H", "8H", "9H");
        run(() -> {
            com.badlogic.gdx.utils.Array<Card> laid = new com.badlogic.gdx.utils.Array<>();
            for (String name : new String[] { "7H", "8H", "9H" }) {
                laid.add(card(name));
                // Removed from the wall so each card is held in one place only.
                model().wall.removeValue(card(name), true);
            }
            seat(1).melds.addMeld(laid);
        });
        playFourthDiscard("13S");
        waitUntil("Ha shows", () -> controls().layDownButton.isVisible());
        run(() -> click(controls().layDownButton));
        waitUntil("Gui shows", () -> controls().giveButton.isVisible());
        // 10H extends seat 1's 7H–9H run, so Gui moves it from the human's hand into that meld.
        run(() -> click(view(card("10H"))));
        run(() -> click(controls().giveButton));
        assertTrue(get(() -> seat(1).melds.melds.get(0).contains(card("10H"), true)));
        assertFalse(get(() -> seat(0).hand.contains(card("10H"), true)));
    }

    @Test
    public void aWinnerGetsItsIconAndHostsTheNextRound() throws Exception {
        // Seat 2 is dealt three melds: an instant win.
        startRound(0, false, new String[][] { NONE, NONE, { "2S", "3S", "4S", "6H", "7H", "8H", "11D", "11C", "11H" } });
        // Recorders go in before waiting so the sounds played at the round's end are caught.
        List<String> played = recordSounds("Phom_Sounds/win.mp3", "Phom_Sounds/lose.wav");
        waitUntil("Van moi shows", () -> controls().newGameButton.isVisible());
        // Only the lose sound plays, since the human did not win.
        assertEquals(List.of("Phom_Sounds/lose.wav"), played);
        assertEquals(GameTable.WinType.UTHUONG, get(() -> GameTable.instance.winType));
        // The winning seat 2 is stored as the next host.
        assertEquals(2, (int) get(() -> GameData.instance.prefs.getInteger("Host")));
        // One effect actor, the winner's icon.
        assertEquals(1, (int) get(() -> GameTable.instance.effectActors.size));
        assertTrue(GameHarness.serviceCalls.stream().anyMatch(call -> call.startsWith("logLevelCompleted")));
        run(() -> click(controls().newGameButton));
        waitUntil("the next deal is over", () -> model().wall.size == 15);
        // Seat 2 hosts, so it is dealt 10.
        assertHandSizes(9, 9, 10, 9);
    }

    /** With sound on, puts sounds that note their path when played in the place of those at paths. */
    static List<String> recordSounds(String... paths) throws Exception {
        List<String> played = Collections.synchronizedList(new ArrayList<>());
        // addAsset is private in AssetManager; reflection puts a recorder in place of the sound
        // loaded at the path.
        Method addAsset = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
        addAsset.setAccessible(true);
        get(() -> {
            Theme.instance.soundOn = true;
            for (String path : paths) {
                addAsset.invoke(AssetLoader.manager, path, Sound.class, Proxy.newProxyInstance(Sound.class.getClassLoader(),
                        new Class<?>[] { Sound.class }, (proxy, method, args) -> {
                            if (method.getName().equals("play")) {
                                played.add(path);
                            }
                            // 0L answers play's long result; for void methods the value is
                            // ignored.
                            return 0L;
                        }));
            }
            return null;
        });
        return played;
    }

    @Test
    public void anEmptyWallEndsTheRoundWithEverySeatRanked() throws Exception {
        startRound(0, false, new String[0][]);
        waitForMyDiscard();
        // With the wall emptied, the next discard ends the round.
        run(() -> model().wall.clear());
        run(() -> click(view(seat(0).hand.first())));
        run(() -> click(controls().discardButton));
        waitUntil("Van moi shows", () -> controls().newGameButton.isVisible());
        // One rank icon for each of the four seats.
        assertEquals(4, (int) get(() -> GameTable.instance.effectActors.size));
        // The seat first by priority hosts the next round.
        assertEquals(get(() -> model().getSeatsByPriority().first().index), get(() -> GameData.instance.prefs.getInteger("Host")));
    }

    @Test
    public void tenMeldedCardsAtTheDealWinRound() throws Exception {
        // Every card lies in a meld: 1S–3S, 5H–7H and 10D–13D, so the deal wins UTRON.
        startRound(0, false, new String[][] { { "1S", "2S", "3S", "5H", "6H", "7H", "10D", "11D", "12D", "13D" } });
        waitUntil("the win is found", () -> GameTable.instance.winType != null);
        assertEquals(GameTable.WinType.UTRON, get(() -> GameTable.instance.winType));
    }

    @Test
    public void nineCardsWithoutPartnersWinKhan() throws Exception {
        // No two cards share a rank, and same-suit cards are at least three ranks apart, so none
        // has a partner and the deal wins UKHAN.
        startRound(0, false, new String[][] { { "1S", "4S", "7S", "10S", "13S", "2H", "5H", "8H", "11H", "3D" } });
        waitUntil("the win is found", () -> GameTable.instance.winType != null);
        assertEquals(GameTable.WinType.UKHAN, get(() -> GameTable.instance.winType));
    }
}

/*
 * Checks the computer players: one test drives a real round through the HUD until the seat after
 * the human has played by itself, and two tests call each strategy's chooseMove directly on fixed
 * hands. Each strategy returned by createStrategies must pick the same card instance, and the
 * failure message names the strategy's class.
 */
package com.soltedor.game.play.ai;

import static com.soltedor.GameHarness.card;
import static com.soltedor.GameHarness.click;
import static com.soltedor.GameHarness.get;
import static com.soltedor.GameHarness.newCard;
import static com.soltedor.GameHarness.newCards;
import static com.soltedor.GameHarness.run;
import static com.soltedor.GameHarness.startRound;
import static com.soltedor.GameHarness.view;
import static com.soltedor.GameHarness.waitUntil;
import static com.soltedor.GameHarness.withTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.soltedor.GameHarness;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import org.junit.BeforeClass;
import org.junit.Test;

public class StrategyTest {

    @BeforeClass
    public static void startGame() throws Exception {
        // Runs once before the class's tests, so they all share one running game.
        GameHarness.start();
    }

    @Test
    public void theNextSeatPlaysItsTurnOnItsOwn() throws Exception {
        startRound(0, false, new String[][] { { "5S" } });
        waitUntil("the human may discard", () -> GameHud.instance.controls.discardButton.isVisible());
        run(() -> click(view(card("5S"))));
        run(() -> click(GameHud.instance.controls.discardButton));
        // Seat 1 is never clicked; its single discard, a hand of 9 and the turn at seat 2 show it
        // played a whole turn on its own.
        waitUntil("seat 1 discards", () -> GameTable.instance.model.seats.get(1).discardPile.size == 1);
        assertEquals(9, (int) get(() -> GameTable.instance.model.seats.get(1).hand.size));
        assertEquals(2, (int) get(() -> GameTable.instance.model.currentSeat));
    }

    @Test
    public void eachStrategyPicksAtItsFirstStageWhenItCan() throws Exception {
        // Four unrelated cards; the king pairs with a king already discarded and the next seat
        // holds nothing it could meld.
        withTable(table -> {
            table.seats.get(2).discardPile.add(newCard("13H"));
            // A fresh hand is built for each strategy so that every strategy gets the same
            // untouched input.
            for (MoveStrategy strategy : table.createStrategies()) {
                Array<Card> hand = newCards("2D 13S 7C 10H");
                assertSame(strategy.getClass().getSimpleName(), hand.get(1), strategy.chooseMove(hand));
            }
        });
    }

    @Test
    public void eachStrategyFallsThroughToTheHighestCardOfAMeldedHand() throws Exception {
        withTable(table -> {
            for (MoveStrategy strategy : table.createStrategies()) {
                // Every card is already in a meld: the spade run 3-4-5 or the three nines. The
                // expected pick is the first nine, 9H at index 1.
                Array<Card> hand = newCards("3S 9H 4S 9D 5S 9C");
                assertSame(strategy.getClass().getSimpleName(), hand.get(1), strategy.chooseMove(hand));
            }
        });
    }
}

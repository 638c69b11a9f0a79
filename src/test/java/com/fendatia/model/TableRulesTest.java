/*
 * Checks Table's meld search, discard claiming and discard limits on hands built from card names.
 * Each test runs inside GameHarness.withTable, which swaps in a fresh Table while the start menu
 * is up and puts the game's model back afterwards, so the harness must be started first.
 */
package com.fendatia.model;

import static com.soltedor.GameHarness.newCards;
import static com.soltedor.GameHarness.withTable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.soltedor.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

/** The meld rules a round rests on. */
public class TableRulesTest {

    @BeforeClass
    public static void startGame() throws Exception {
        GameHarness.start();
    }

    @Test
    public void bestMeldTakesTheRunAndThePungAndLeavesTheRest() throws Exception {
        withTable(table -> {
            // 3S–6S form a run and 9D 9C 9H a pung; 13H at index 7 fits neither, so the best set
            // has 2 melds, 7 cards, and leaves 13H out.
            Array<Card> hand = newCards("3S 4S 5S 6S 9D 9C 9H 13H");
            MeldSet best = table.findBestMeld(hand, new Array<>());
            assertEquals(2, best.melds.size);
            assertEquals(7, best.flatten().size);
            assertFalse(best.flatten().contains(hand.get(7), true));
        });
    }

    @Test
    public void tenCardsGiveThePungBesideASixCardRun() throws Exception {
        withTable(table -> assertTrue(
                table.anyMatchesShape(table.findMelds(newCards("2S 3S 4S 5S 6S 7S 13S 13C 13D 13H")), 0, 3, 6)));
    }

    @Test
    public void takenCardsMustEachSitInADifferentMeld() throws Exception {
        withTable(table -> {
            Array<Card> hand = newCards("9D 9C 9H 4S 5S");
            Array<Card> taken = new Array<>();
            taken.add(hand.get(0));
            // With only 9D taken, one meld holding it is found.
            assertEquals(1, table.findBestMeld(hand, taken).melds.size);
            // 9D and 9C could only sit in the same pung, and 4S 5S are too few for a second meld,
            // so no valid set exists and the result is null.
            taken.add(hand.get(1));
            assertNull(table.findBestMeld(hand, taken));
        });
    }

    @Test
    public void aDiscardIsClaimedByAPairOrTwoSameSuitNeighbours() throws Exception {
        withTable(table -> {
            Array<Card> tile = newCards("5S");
            // The hand includes the tile itself: with 5H 5D it makes three fives.
            assertTrue(table.canClaimTile(withTile(newCards("5H 5D 9C"), tile), tile.first()));
            assertTrue(table.canClaimTile(withTile(newCards("4S 6S"), tile), tile.first()));
            assertTrue(table.canClaimTile(withTile(newCards("3S 4S"), tile), tile.first()));
            assertTrue(table.canClaimTile(withTile(newCards("6S 7S"), tile), tile.first()));
            // 3S and 7S are two ranks from 5S, and one 5H gives only two fives with the tile, so
            // nothing claims it.
            assertFalse(table.canClaimTile(withTile(newCards("3S 7S 5H"), tile), tile.first()));
            assertFalse(table.canClaimTile(withTile(newCards("4H 6H"), tile), tile.first()));
            // A null tile is refused even beside neighbours that would claim 5S.
            assertFalse(table.canClaimTile(newCards("4S 6S"), null));
        });
    }

    /**
     * Appends into hand itself and returns that same array.
     */
    static Array<Card> withTile(Array<Card> hand, Array<Card> tile) {
        hand.addAll(tile);
        return hand;
    }

    @Test
    public void aSeatWithTakenCardsKeepsWhatTheirMeldsNeed() throws Exception {
        withTable(table -> {
            Seat seat = new Seat(table);
            seat.hand.addAll(newCards("9D 9C 9H 4S 13H"));
            // With nothing taken, 9C is free to go.
            assertTrue(table.canDiscardCard(seat, seat.hand.get(1)));
            // Marking 9D as taken ties the pung to the seat, so neither 9D nor 9C may leave, since
            // losing one would leave only two nines, while 13H, in no meld, still may.
            seat.openCards.add(seat.hand.get(0));
            assertFalse(table.canDiscardCard(seat, seat.hand.get(0)));
            assertFalse(table.canDiscardCard(seat, seat.hand.get(1)));
            assertTrue(table.canDiscardCard(seat, seat.hand.get(4)));
        });
    }
}

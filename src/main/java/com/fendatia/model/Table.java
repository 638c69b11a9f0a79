/*
 * Holds the state of a four-seat card round: the seats, a shuffled wall of cards, the stake,
 * dealer, host and current seat, the pot, phase and game state. It also holds the helpers that
 * deal cards, search hands for melds and sort candidate discards for computer players. Dealing
 * schedules one libGDX Timer task per card, then fires the registered Callback about a second
 * after the last card. Meld search runs from findMelds to a per-size findMeldsOfN to
 * buildMeldSets, which enumerates card combinations through chooseCombinations and the shared
 * indexBuffer and keeps only groups that pass isPung or isSequence. filterMelds then keeps the
 * meld sets that cover the required open cards. Many helpers sort the array they are given in
 * place, so a caller's hand can be reordered as a side effect.
 */
package com.fendatia.model;

import com.soltedor.data.GameData;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.ai.AggressiveDiscardPicker;
import com.soltedor.game.play.ai.AggressiveMoveStrategy;
import com.soltedor.game.play.ai.BalancedDiscardPicker;
import com.soltedor.game.play.ai.CautiousDiscardPicker;
import com.soltedor.game.play.ai.DefaultMoveStrategy;
import com.soltedor.game.play.ai.DefensiveDiscardPicker;
import com.soltedor.game.play.ai.GreedyDiscardPicker;
import com.soltedor.game.play.ai.HardDiscardPicker;
import com.soltedor.game.play.ai.MinimalDiscardPicker;
import com.soltedor.game.play.ai.MoveStrategy;
import com.soltedor.game.play.ai.SimpleDiscardPicker;
import com.game.ui.IndexedMap;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import java.util.Comparator;
import java.util.Map;

public class Table {
    /**
     * dealTiles uses this to work out how many cards to deal. With four seats the loop runs while
     * the planned wall size is above 52 - (4 * 9 + 1) = 15, so a 52-card wall deals 37 cards.
     */
    private static final int DECK_SIZE = 52;
    /**
     * Set by every constructor call to the newly built table.
     */
    public static Table instance;
    public Deck deck;
    public Array<Seat> seats;
    public Array<Card> wall;
    public int stake;
    public int dealerSeat;
    public int hostSeat;
    /**
     * Not assigned by the constructor, so it stays 0 until resetTable sets it to the host seat.
     */
    public int currentSeat;
    public int pot;
    public boolean running = false;
    public Phase phase;
    public GameState state;
    /**
     * Scratch space for combination enumeration. Slot 0 seeds the first position and slots
     * 1..combLen hold 1-based indices. findMelds only handles hands of up to 10 cards, so 11 slots
     * cover the largest combLen. The buffer is shared by every enumeration on this table, so
     * enumerations must not interleave.
     */
    int[] indexBuffer;
    /**
     * Set through setCallback and invoked by fireCallback once dealing finishes.
     */
    Callback callback;

    /**
     * Seats are numbered 0..3 through index, which the neighbour lookups use as the seat index.
     * deckCount, targetScore and trustAll are not read here.
     */
    public Table(int deckCount, int targetScore, boolean trustAll) {
        // Each new table replaces the static instance.
        instance = this;
        deck = new Deck();
        seats = new Array<Seat>();
        for (int i = 0; i < 4; i++) {
            Seat seat = new Seat(this);
            seats.add(seat);
            seat.index = i;
        }

        wall = new Array<Card>();
        // The wall starts as every card of the deck, then is shuffled.
        wall.addAll(deck.cards);
        wall.shuffle();
        // stake starts at 2 here, while resetTable takes it from GameTable.getStake().
        stake = 2;
        state = GameState.OVER;
        // The host seat comes from the stored "Host" preference, and the dealer starts at the
        // host.
        hostSeat = GameData.instance.prefs.getInteger("Host");
        dealerSeat = hostSeat;
        phase = null;
        indexBuffer = new int[11];
    }

    public void dealTiles() {
        // Every scheduled task checks this flag when it runs, so clearing it before the timers
        // fire stops the pending deals and the final callback.
        running = true;
        int wallSize = wall.size;
        final Array<Card> removed = new Array<Card>();
        wall.removeAll(removed, false);
        // Starts at -1 so the first card's delay is 0 * 0.01s.
        int iteration = -1;
        // each dealt card is scheduled 0.01s after the previous one, seat by seat starting at the host
        outer:
        while (wallSize > DECK_SIZE - (seats.size * 9 + 1)) {
            for (int i = 0; i < seats.size; i++) {
                // The same limit is checked again per seat so dealing can stop partway through a
                // round. With 52 cards, 36 cards give each seat 9, then the 37th goes to offset 0
                // (the host) and the loop breaks out.
                if (wallSize > DECK_SIZE - (seats.size * 9 + 1)) {
                    iteration++;
                    // Copied into a final local so the anonymous task can capture it.
                    final int seatOffset = i;
                    // Decremented when the deal is scheduled, not when the card is drawn, so it
                    // counts planned deals rather than the real wall size.
                    wallSize--;
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            if (running) {
                                // Seats are counted from the host. With hostSeat 2, offsets 0, 1,
                                // 2, 3 map to seats 2, 3, 0, 1.
                                Seat seat = seats.get((hostSeat + seatOffset) % seats.size);
                                Card tile;
                                // Seat 0 takes the card at its current hand size from
                                // removed while removed has one there; every other deal draws from
                                // the wall.
                                if (seat.index == 0 && removed.size > seat.hand.size) {
                                    tile = removed.get(seat.hand.size);
                                } else {
                                    tile = drawTile();
                                }
                                seat.addCard(tile);
                                tile.notifyShake();
                            }
                        }
                    }, iteration * 0.01f);
                } else {
                    break outer;
                }
            }
        }
        // The callback fires one second after the last card's delay. For 37 cards the last
        // iteration is 36, so the cards finish at 0.36s and the callback runs at 1.36s.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (running) {
                    fireCallback();
                }
            }
        }, (iteration * 0.01f) + 1);
    }

    /**
     * Takes the last card of the wall, removes it by identity and refreshes the HUD card count.
     * Returns null when the wall is empty.
     */
    Card drawTile() {
        if (wall.size == 0) return null;
        Card card = wall.peek();
        wall.removeValue(card, false);
        GameHud.instance.controls.updateCardCount();
        return card;
    }

    /**
     * Brings an index one step past either end back into 0..3: 4 becomes 0 and -1 becomes 3.
     * Values of 4 or more use modulo, and a negative value gets a single +4, so only inputs from
     * -4 upward land in range.
     */
    int wrapSeat(int seat) {
        if (seat >= 4) return seat % 4;
        else if (seat < 0) return seat + 4;
        else return seat;
    }

    Seat getDealer() {
        return seats.get(dealerSeat);
    }

    public Seat getCurrentSeat() {
        return seats.get(currentSeat);
    }

    public Seat getPreviousSeat() {
        return seats.get(wrapSeat(currentSeat - 1));
    }

    public Seat getNextSeat() {
        return seats.get(wrapSeat(currentSeat + 1));
    }

    public Seat previousSeatOf(Seat seat) {
        // Uses seat.index, which the constructor sets to the seat's position in seats.
        return seats.get(wrapSeat(seat.index - 1));
    }

    public Seat nextSeatOf(Seat seat) {
        return seats.get(wrapSeat(seat.index + 1));
    }

    public Seat getFirstSeat() {
        return seats.get(0);
    }

    /**
     * Both cards must be present, compared by identity. A missing card gives index -1, and set(-1)
     * then fails.
     */
    public static void swapTiles(Array<Card> cards, Card a, Card b) {
        int indexA = cards.indexOf(a, false);
        int indexB = cards.indexOf(b, false);
        cards.set(indexA, b);
        cards.set(indexB, a);
    }

    /**
     * In-place exchange sort using Card.compare, O(n^2). Each pair i < j is compared and swapped
     * when out of order. a and b are read afresh for every j, so after a swap position i holds the
     * new card. Ascending example: [5,3,4] becomes [3,5,4] at i=0,j=1, and then [3,4,5] at
     * i=1,j=2. Null and empty arrays return unchanged.
     */
    public static void sortTiles(Array<Card> cards, boolean descending) {
        if (cards == null) return;
        if (cards.size == 0) return;
        for (int i = 0; i < cards.size - 1; i++) {
            for (int j = i + 1; j < cards.size; j++) {
                Card a = cards.get(i);
                Card b = cards.get(j);
                if (descending) {
                    if (Card.compare(a, b) < 0) {
                        swapTiles(cards, a, b);
                    }
                } else if (!descending) {
                    if (Card.compare(a, b) > 0) {
                        swapTiles(cards, a, b);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no callback has been set.
     */
    void fireCallback() {
        if (callback != null) {
            callback.invoke();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Mutates from, removing each card that toRemove also holds, compared by identity. The i--
     * revisits the slot that the removal shifted the next card into. A null argument leaves
     * everything as it is.
     */
    void removeTiles(Array<Card> from, Array<Card> toRemove) {
        if (from == null || toRemove == null) return;
        for (int i = 0; i < from.size; i++) {
            Card card = from.get(i);
            if (toRemove.contains(card, false)) {
                if (from.contains(card, false)) {
                    from.removeValue(card, false);
                    i--;
                }
            }
        }
    }

    /**
     * Returns true when at least one meld set found in hand can give each card of fixedMelds its
     * own meld. Hands outside 3..10 cards yield no meld sets and so return false.
     */
    public boolean canFormMelds(Array<Card> hand, Array<Card> fixedMelds) {
        Array<MeldSet> validMelds = findMelds(hand);
        filterMelds(validMelds, fixedMelds);
        return validMelds.size > 0;
    }

    /**
     * Chooses the search by hand size. Any size outside 3..10 returns an empty array.
     */
    Array<MeldSet> findMelds(Array<Card> hand) {
        if (hand.size == 3) {
            return findMeldsOf3(hand);
        } else if (hand.size == 4) {
            return findMeldsOf4(hand);
        } else if (hand.size == 5) {
            return findMeldsOf5(hand);
        } else if (hand.size == 6) {
            return findMeldsOf6(hand);
        } else if (hand.size == 7) {
            return findMeldsOf7(hand);
        } else if (hand.size == 8) {
            return findMeldsOf8(hand);
        } else if (hand.size == 9) {
            return findMeldsOf9(hand);
        } else if (hand.size == 10) {
            return findMeldsOf10(hand);
        } else {
            return new Array<MeldSet>();
        }
    }

    /**
     * Filters in place, removing each meld set that cannot cover validCards. The i-- keeps the
     * index on the element shifted into the removed slot.
     */
    void filterMelds(Array<MeldSet> melds, Array<Card> validCards) {
        for (int i = 0; i < melds.size; i++) {
            if (!meldCoversTiles(melds.get(i), validCards)) {
                melds.removeIndex(i);
                i--;
            }
        }
    }

    /**
     * For each meld set with at least two melds, removes its cards from a copy of the hand,
     * searches the leftover cards again and appends the set's melds to every result. Example: a
     * 10-card hand with a 3-card run and a 3-card pung leaves 4 cards. findMeldsOf4 runs on those,
     * and each 4-card result gains the two melds, giving up to three melds per set.
     */
    Array<MeldSet> findSplitMelds(Array<Card> hand, Array<MeldSet> validMelds) {
        Array<MeldSet> result = new Array<MeldSet>();
        for (MeldSet melds : validMelds) {
            if (melds.melds.size < 2) continue;
            Array<Card> currentHand = new Array<Card>(hand);
            Array<Card> flattened = melds.flatten();
            removeTiles(currentHand, flattened);
            Array<MeldSet> subMelds = findMelds(currentHand);
            for (MeldSet subMeld : subMelds) {
                for (Array<Card> meld : melds.melds) {
                    subMeld.addMeld(meld);
                }
            }
            result.addAll(subMelds);
        }
        return result;
    }

    /**
     * Greedy matching in meld order. Each meld claims at most one tile, namely the first unclaimed
     * tile it contains, and the result is true when every tile was claimed. Fewer melds than tiles
     * fails at once. An empty tiles array always returns true, so an empty validCards keeps every
     * meld set.
     */
    boolean meldCoversTiles(MeldSet meldSet, Array<Card> tiles) {
        if (meldSet.melds.size < tiles.size) return false;
        Array<Array<Card>> used = new Array<Array<Card>>();
        Array<Card> usedCards = new Array<Card>();
        for (int i = 0; i < meldSet.melds.size; i++) {
            Array<Card> meld = meldSet.melds.get(i);
            if (!used.contains(meld, false)) {
                for (Card card : tiles) {
                    if (!usedCards.contains(card, false)) {
                        if (!used.contains(meld, false)) {
                            if (meld.contains(card, false)) {
                                used.add(meld);
                                usedCards.add(card);
                            }
                        }
                    }
                }
            }
        }
        return usedCards.size == tiles.size;
    }

    /**
     * Groups that are neither a pung nor a sequence are dropped silently, so a meld set can end up
     * holding fewer melds than the groups passed in.
     */
    void addIfSet(MeldSet meldSet, Array<Card> meld) {
        if (isPung(meld) || isSequence(meld)) {
            meldSet.addMeld(meld);
        }
    }

    /**
     * Only 3 or 4 cards of equal rank count; suits are ignored.
     */
    boolean isPung(Array<Card> meld) {
        if (meld.size != 3 && meld.size != 4) return false;
        for (int i = 1; i < meld.size; i++) {
            if (meld.get(i).rank != meld.get(0).rank) return false;
        }
        return true;
    }

    /**
     * Sorts a copy ascending and requires each next card to be one rank higher and of the same
     * suit. Ranks 4, 5, 6 of one suit pass, while a different suit on the 5 fails. There is no
     * size check, so an empty or one-card array returns true.
     */
    boolean isSequence(Array<Card> cards) {
        Array<Card> sorted = new Array<Card>();
        sorted.addAll(cards);
        sortTiles(sorted, false);
        for (int i = 0; i < sorted.size - 1; i++) {
            if ((sorted.get(i).rank + 1) == sorted.get(i + 1).rank && sorted.get(i).suit == sorted.get(i + 1).suit) {

            } else {
                return false;
            }
        }
        return true;
    }

    public boolean isValidMeld(Array<Card> meldCards) {
        return isPung(meldCards) || isSequence(meldCards);
    }

    boolean containsMeld(Array<MeldSet> results, MeldSet meldSet) {
        for (MeldSet set : results) {
            if (MeldSet.sameMelds(meldSet, set)) return true;
        }
        return false;
    }

    /**
     * Rejects empty sets, sets already present according to MeldSet.sameMelds, and sets with fewer
     * than minMeldSize melds.
     */
    boolean tryAddMeld(Array<MeldSet> results, MeldSet meldSet, int minMeldSize) {
        if (meldSet.melds.size == 0) return false;
        if (containsMeld(results, meldSet)) return false;
        if (meldSet.melds.size < minMeldSize) return false;
        // Stores a copy with each meld sorted ascending, because buildMeldSets reuses and clears
        // one MeldSet object between candidates.
        MeldSet copy = new MeldSet();
        for (Array<Card> meld : meldSet.melds) {
            Array<Card> sorted = new Array<Card>();
            sorted.addAll(meld);
            sortTiles(sorted, false);
            copy.addMeld(sorted);
        }
        results.add(copy);
        return true;
    }

    /**
     * Sorts the hand descending in place, then counts runs of equal rank. map.put on a rank met
     * again restarts its count at 1. It drops ranks with fewer than 3 cards and gathers every card
     * of the ranks left. Example: ranks 7,7,7,4,4 give counts {7:3, 4:2}, so the result is the
     * three 7s.
     */
    Array<Card> extractKongs(Array<Card> hand) {
        Array<Card> kongs = new Array<Card>();
        sortTiles(hand, true);
        if (hand == null) return new Array<Card>();
        if (hand.size == 0) return new Array<Card>();
        IndexedMap<Integer, Integer> map = new IndexedMap<Integer, Integer>();
        map.put(hand.get(0).rank, 1);
        int currentRank = hand.get(0).rank;
        for (int i = 1; i < hand.size; i++) {
            if (hand.get(i).rank != currentRank) {
                map.put(hand.get(i).rank, 1);
                currentRank = hand.get(i).rank;
            } else {
                map.put(currentRank, map.get(currentRank) + 1);
            }
        }
        for (int i = 0; i < map.size(); i++) {
            Map.Entry<Integer, Integer> entry = map.getEntry(i);
            if (entry.getValue() < 3) {
                map.remove(entry.getKey());
                i--;
            }
        }
        while (map.size() > 0) {
            collectTilesOfRank(hand, map.getEntry(0).getKey(), kongs);
            map.remove(map.getEntry(0).getKey());
        }
        return kongs;
    }

    /**
     * Appends each card of the given rank that is not already in into, so repeated calls do not
     * duplicate cards.
     */
    void collectTilesOfRank(Array<Card> from, int rank, Array<Card> into) {
        for (int i = 0; i < from.size; i++) {
            Card card = from.get(i);
            if (!into.contains(card, false)) {
                if (card.rank == rank) into.add(card);
            }
        }
    }

    /**
     * Sorts the hand descending in place. Then, for each card not already used, it grows a run
     * downward from that card and keeps runs of 3 or more, each sorted ascending, in one flat
     * array.
     */
    Array<Card> extractRuns(Array<Card> hand) {
        sortTiles(hand, true);
        Array<Card> sequences = new Array<Card>();
        for (int i = 0; i < hand.size; i++) {
            Card card = hand.get(i);
            if (!sequences.contains(card, false)) {
                Array<Card> sequence = buildRun(hand, card, sequences);
                if (sequence.size >= 3) {
                    sortTiles(sequence, false);
                    sequences.addAll(sequence);
                }
            }
        }
        return sequences;
    }

    /**
     * Walks the hand (sorted descending by the caller) from the start card. Cards of the same rank
     * as the current end, cards that Card.compare puts above it, and cards already used are
     * skipped. A card exactly one rank lower extends the run only if it has the same suit, while
     * any other gap ends the walk. Example: 9, 8, 7 of one suit gives [9,8,7], but a next card at
     * 6 after 9 stops at [9].
     */
    Array<Card> buildRun(Array<Card> hand, Card startTile, Array<Card> existingSequences) {
        Array<Card> result = new Array<Card>();
        result.add(startTile);
        Card check = startTile;
        for (int i = 0; i < hand.size; i++) {
            if (startTile != hand.get(i) && hand.get(i).rank != check.rank) {
                if (Card.compare(hand.get(i), check) <= 0 && !existingSequences.contains(hand.get(i), false)) {
                    int distance = check.rank - hand.get(i).rank;
                    if (distance == 1) {
                        if (check.rank - hand.get(i).rank == 1 && Card.hasSameSuit(hand.get(i), check)) {
                            result.add(hand.get(i));
                            check = hand.get(i);
                        }
                    } else {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reorders the seat's hand: best meld first, then pairs, then gapped runs, then the remaining cards.
     */
    public void arrangeHand(Seat seat) {
        // Open cards are passed as the cards to cover, so the chosen meld set must give each open
        // card its own meld.
        MeldSet bestMelds = findBestMeld(seat.hand, seat.openCards);
        Array<Card> arranged = new Array<Card>();
        if (bestMelds != null) {
            for (Array<Card> meld : bestMelds.melds) {
                arranged.addAll(meld);
            }
        }
        Array<Card> rest = new Array<Card>();
        rest.addAll(seat.hand);
        // rest is the hand minus the cards used by the best meld set. The extractors below sort it
        // descending in place.
        removeTiles(rest, arranged);
        Array<Card> pairs = extractPairs(rest);
        sortTiles(pairs, false);
        removeTiles(rest, pairs);
        Array<Card> gapRuns = extractGapRuns(rest);
        removeTiles(rest, gapRuns);
        if (pairs.size != 0) {
            arranged.addAll(pairs);
        }
        if (gapRuns.size != 0) {
            arranged.addAll(gapRuns);
        }
        if (rest.size != 0) {
            sortTiles(rest, false);
            arranged.addAll(rest);
        }
        // Refills seat.hand in place, so every holder of the same Array sees the new order.
        seat.hand.clear();
        seat.hand.addAll(arranged);
    }

    /**
     * Picks the set with the highest totalPoints, and on a tie the earlier set wins. Returns null
     * when no meld set covers validCards.
     */
    public MeldSet findBestMeld(Array<Card> hand, Array<Card> validCards) {
        Array<MeldSet> validMelds = findMelds(hand);
        filterMelds(validMelds, validCards);
        if (validMelds.size == 0) return null;
        if (validMelds.size == 1) return validMelds.get(0);
        MeldSet bestMelds = validMelds.get(0);
        for (int i = 1; i < validMelds.size; i++) {
            MeldSet set = validMelds.get(i);
            if (set.totalPoints() > bestMelds.totalPoints()) {
                bestMelds = set;
            }
        }
        return bestMelds;
    }

    /**
     * Same search as findBestMeld, but compares cardCount, with ties again keeping the earlier
     * set.
     */
    public MeldSet findBestMeldByRank(Array<Card> hand, Array<Card> validCards) {
        Array<MeldSet> validMelds = findMelds(hand);
        filterMelds(validMelds, validCards);
        if (validMelds.size == 0) return null;
        if (validMelds.size == 1) return validMelds.get(0);
        MeldSet bestMelds = validMelds.get(0);
        for (int i = 1; i < validMelds.size; i++) {
            MeldSet set = validMelds.get(i);
            if (set.cardCount() > bestMelds.cardCount()) {
                bestMelds = set;
            }
        }
        return bestMelds;
    }

    /**
     * Resets every seat and reshuffles the wall for a new round.
     */
    public void resetTable() {
        for (int i = 0; i < 4; i++) {
            seats.get(i).reset();
        }
        wall.clear();
        wall.addAll(deck.cards);
        wall.shuffle();
        // The constructor uses 2, while here the stake comes from GameTable.
        stake = GameTable.getStake();
        state = GameState.OVER;
        hostSeat = GameData.instance.prefs.getInteger("Host");
        dealerSeat = hostSeat;
        // Unlike the constructor, this also moves the turn to the host seat.
        currentSeat = hostSeat;
        pot = 0;
        phase = null;
    }

    /**
     * True when the hand holds 3 or more cards of the tile's rank in any suit, or two same-suit
     * cards that make a run with the tile: rank r-1 and r+1, r-2 and r-1, or r+1 and r+2. Example:
     * for a 5, a 4 and a 6 of its suit qualify. The hand is sorted ascending in place, and a null
     * tile returns false.
     */
    public boolean canClaimTile(Array<Card> hand, Card tile) {
        if (tile == null) return false;
        int rankCount = countOfRank(hand, tile.rank);
        if (rankCount >= 3) return true;
        sortTiles(hand, false);
        int tileIndex = hand.indexOf(tile, false);
        if (containsCard(hand, tile.rank - 1, tile.suit) && containsCard(hand, tile.rank + 1, tile.suit)) {
            return true;
        } else if (containsCard(hand, tile.rank - 2, tile.suit) && containsCard(hand, tile.rank - 1, tile.suit)) {
            return true;
        } else if (containsCard(hand, tile.rank + 1, tile.suit) && containsCard(hand, tile.rank + 2, tile.suit)) {
            return true;
        }

        return false;
    }

    int countOfRank(Array<Card> cards, int rank) {
        int count = 0;
        for (Card card : cards) {
            if (card.rank == rank) {
                count++;
            }
        }
        return count;
    }

    boolean containsCard(Array<Card> cards, int rank, Card.Suit suit) {
        for (Card card : cards) {
            if (card.rank == rank && card.suit == suit) return true;
        }
        return false;
    }

    /**
     * Works on a copy, so the seats field keeps its order. For each pair of positions i < j the
     * seats are swapped when the first does not have priority over the second.
     */
    public Array<Seat> getSeatsByPriority() {
        Array<Seat> orderedSeats = new Array<Seat>();
        orderedSeats.addAll(seats);
        for (int i = 0; i < 3; i++) {
            for (int j = i + 1; j < 4; j++) {
                Seat first = orderedSeats.get(i);
                Seat second = orderedSeats.get(j);
                if (!hasPriorityOver(first, second)) {
                    swapSeats(orderedSeats, first, second);
                }
            }
        }
        return orderedSeats;
    }

    /**
     * Swaps by identity lookup, so both seats must be in the array.
     */
    void swapSeats(Array<Seat> seats, Seat seatA, Seat seatB) {
        int currentPriority = seats.indexOf(seatA, false);
        int previousPriority = seats.indexOf(seatB, false);
        seats.set(currentPriority, seatB);
        seats.set(previousPriority, seatA);
    }

    /**
     * A seat holding exactly 9 cards loses to one holding fewer. Two seats with 9 or more are
     * ordered by turn order from the dealer. Two seats under 9 are ordered by lower handValue,
     * with ties going by turn order from the dealer. Any other mix, such as 10 cards against fewer
     * than 9, returns true.
     */
    boolean hasPriorityOver(Seat seatA, Seat seatB) {
        if (seatA.hand.size == 9 && seatB.hand.size < 9) {
            return false;
        } else if (seatA.hand.size < 9 && seatB.hand.size == 9) {
            return true;
        } else if (seatA.hand.size >= 9 && seatB.hand.size >= 9) {
            Array<Integer> priorityOrder = new Array<Integer>();
            for (int i = 0; i < 4; i++) {
                // Turn order starts at the dealer. With dealerSeat 2 it is [2,3,0,1], so seat 3
                // comes before seat 0.
                priorityOrder.add(wrapSeat(dealerSeat + i));
            }
            // Positions come from the seats field, not from the reordered copy built by
            // getSeatsByPriority, so turn order stays stable during that sort.
            int firstIndex = seats.indexOf(seatA, false);
            int secondIndex = seats.indexOf(seatB, false);
            return priorityOrder.indexOf(firstIndex, false) < priorityOrder.indexOf(secondIndex, false);
        } else if (seatA.hand.size < 9 && seatB.hand.size < 9) {
            int handValueA = handValue(seatA);
            int handValueB = handValue(seatB);
            if (handValueA < handValueB) {
                return true;
            } else if (handValueA > handValueB) {
                return false;
            } else {
                Array<Integer> priorityOrder = new Array<Integer>();
                for (int i = 0; i < 4; i++) {
                    priorityOrder.add(wrapSeat(dealerSeat + i));
                }
                int aIndex = seats.indexOf(seatA, false);
                int bIndex = seats.indexOf(seatB, false);
                return priorityOrder.indexOf(aIndex, false) < priorityOrder.indexOf(bIndex, false);
            }
        } else {
            return true;
        }
    }

    /**
     * Sum of ranks, so ranks 2, 5 and 13 give 20. A 9-card hand is forced to 1000 instead.
     */
    int handValue(Seat seat) {
        int handValue = 0;
        for (int i = 0; i < seat.hand.size; i++) {
            Card tile = seat.hand.get(i);
            handValue += tile.rank;
        }
        if (seat.hand.size == 9) {
            handValue = 1000;
        }
        return handValue;
    }

    /**
     * Strategy 3 returns an unsorted copy of candidates. Other strategies sort the copy descending
     * and peel off same-rank groups of 3 or more, runs of 3 or more, pairs and gap runs, leaving
     * the unmatched cards in result. Strategy 0 returns only those leftovers. Strategy 1 appends
     * gap runs and pairs. Strategy 2 appends gap runs, pairs, runs and then the same-rank groups.
     * Any other value behaves like 0.
     */
    public Array<Card> filterThreatenedTiles(Seat holdingSeat, int strategy, Array<Card> candidates) {
        //fetch tiles held by other seat
        Array<Card> tiles = new Array<Card>();
        tiles.addAll(holdingSeat.hand);
        Array<Card> openMelds = new Array<Card>();
        openMelds.addAll(holdingSeat.openCards);
        Array<Card> result = new Array<Card>();
        result.addAll(candidates);
        if (strategy == 3) {
            return result;
        }
        sortTiles(result, true);

        Array<Card> topCandidates = extractKongs(result);
        removeTiles(result, topCandidates);
        Array<Card> backup = extractRuns(result);
        removeTiles(result, backup);
        Array<Card> commonCards = extractPairs(result);
        removeTiles(result, commonCards);
        Array<Card> avoid_completing = extractGapRuns(result);
        removeTiles(result, avoid_completing);

        if (strategy == 0) {
        } else if (strategy == 1) {
            result.addAll(avoid_completing);
            result.addAll(commonCards);
        } else if (strategy == 2) {
            result.addAll(avoid_completing);
            result.addAll(commonCards);
            result.addAll(backup);
            result.addAll(topCandidates);
        }
        return result;
    }

    /**
     * Returns the highest card after sorting, or null when there is none of at least the given rank.
     */
    public Card highestTileAtLeast(Array<Card> cards, int minRank) {
        // Sorts the caller's array ascending in place.
        sortTiles(cards, false);
        if (cards.size == 0) return null;
        Card highest = cards.get(cards.size - 1);
        if (highest.rank < minRank) return null;
        return highest;
    }

    /**
     * Keeps each tile from original for which the target's hand cannot form melds covering the
     * target's open cards plus that tile. When the target holds fewer than 3 or more than 10
     * cards, no meld sets are found and every tile is kept. Copies are passed so the target's
     * arrays are not changed.
     */
    public Array<Card> safeTilesFor(Seat source, Array<Card> original, Seat target) {
        Array<Card> result = new Array<Card>();
        Array<Card> cloneTarget = new Array<Card>();
        cloneTarget.addAll(target.hand);
        Array<Card> cloneOpenCards = new Array<Card>();
        cloneOpenCards.addAll(target.openCards);
        for (Card tile : original) {
            Array<Card> cardsOfValue = new Array<Card>();
            cardsOfValue.addAll(cloneTarget);
            Array<Card> openHand = new Array<Card>();
            openHand.addAll(cloneOpenCards);
            openHand.add(tile);
            boolean canFormMelds = canFormMelds(cardsOfValue, openHand);
            if (!canFormMelds) {
                result.add(tile);
            }
        }
        return result;
    }

    /**
     * Pools every seat's discard pile. It keeps each card that would make three or more of one
     * rank with those discards, or a three-card run of its suit through it. The empty links array
     * means only strictly consecutive ranks count for runs.
     */
    public Array<Card> filterLinkedTiles(Array<Card> cards) {
        Array<Card> result = new Array<Card>();
        Array<Card> usedCards = new Array<Card>();
        for (Seat otherSeat : seats) {
            usedCards.addAll(otherSeat.discardPile);
        }
        for (Card card : cards) {
            Array<Card> pungs = collectSameRank(usedCards, card);
            Array<Card> runs = findRunThrough(usedCards, card, new Array<Card>());
            if (pungs.size != 0 || runs.size != 0) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Counts the card itself plus the discards of equal rank, using Card.hasSameRank. A card of
     * rank 8 with two 8s among the discards returns those three; fewer than three returns an empty
     * array.
     */
    Array<Card> collectSameRank(Array<Card> usedCards, Card card) {
        Array<Card> clone = new Array<Card>();
        clone.addAll(usedCards);
        if (!clone.contains(card, false)) clone.add(card);
        Array<Card> result = new Array<Card>();
        for (Card other : clone) {
            if (Card.hasSameRank(other, card)) result.add(other);
        }
        if (result.size >= 3) {
            return result;
        } else {
            return new Array<Card>();
        }
    }

    /**
     * Looks for a run of at least three cards of the card's suit passing through the card;
     * cards in allCards count as links. Returns three cards of that run, or an empty array.
     */
    Array<Card> findRunThrough(Array<Card> usedCards, Card card, Array<Card> allCards) {
        // Copies the link array so the caller's array is untouched, and removes the card itself so
        // it cannot count as its own link.
        allCards = new Array<Card>(allCards);
        allCards.removeValue(card, false);
        // Returns empty when there are no used cards, even though the card alone is then the only
        // candidate.
        if (usedCards == null) return new Array<Card>();
        if (usedCards.size == 0) return new Array<Card>();
        Array<Card> copy = new Array<Card>();
        copy.addAll(usedCards);
        if (!copy.contains(card, false)) {
            copy.add(card);
        }
        Array<Card> result = new Array<Card>();
        // Drops every card not of the card's suit; the i-- keeps the index on the shifted element.
        for (int i = 0; i < copy.size; i++) {
            if (!Card.hasSameSuit(copy.get(i), card)) {
                copy.removeValue(copy.get(i), false);
                i--;
            }
        }
        sortTiles(copy, false);
        int startIndex = 0;
        int endIndex = 0;
        int cardIndex = copy.indexOf(card, false);
        if (cardIndex > 0) {
            startIndex = cardIndex;
            while (true) {
                // Extends the left edge while the next lower card is exactly one rank below or is
                // a link. A duplicate rank gives a difference of 0 and stops it.
                if ((copy.get(startIndex).rank - copy.get(startIndex - 1).rank) == 1 || allCards.contains(copy.get(startIndex - 1), false)) {
                    startIndex--;
                    if (startIndex == 0) {
                        break;
                    }
                } else {
                    break;
                }
            }

        } else {
            startIndex = cardIndex;
        }
        if (cardIndex < copy.size - 1) {
            endIndex = cardIndex;
            while (true) {
                // Extends the right edge the same way, stopping at the array end or at the first
                // gap.
                if ((copy.get(endIndex + 1).rank - copy.get(endIndex).rank) == 1 || allCards.contains(copy.get(endIndex + 1), false)) {
                    endIndex++;
                    if (endIndex == copy.size - 1) {
                        break;
                    }
                } else {
                    break;
                }
            }
        } else {
            endIndex = cardIndex;
        }
        // Needs a span of 3 or more. Example: discards 4 and 6 of one suit with the card 5 give
        // [4,5,6], cardIndex 1, start 0 and end 2, so the middle case returns [4,5,6]. At the left
        // edge it takes the next two cards, and at the right edge the two before.
        if (endIndex - startIndex + 1 >= 3) {
            result.add(card);
            int i = copy.indexOf(card, false);
            if (i == startIndex) {
                result.add(copy.get(i + 1));
                i += 2;
                result.add(copy.get(i));
            } else if (i == endIndex) {
                result.add(copy.get(i - 1));
                i -= 2;
                result.add(copy.get(i));
            } else {
                result.add(copy.get(i - 1));
                result.add(copy.get(i + 1));
            }
            sortTiles(result, false);
            return result;
        } else {
            return new Array<Card>();
        }
    }

    /**
     * Each candidate is added to the pooled discards for one test and kept if the pair or gap-run
     * extraction then includes it. The removeValue afterwards takes it back out. The extractors
     * sort the pooled array in place, which does not affect the next test.
     */
    public Array<Card> filterCompletingTiles(Array<Card> candidates) {
        Array<Card> safeTiles = new Array<Card>();
        Array<Card> discardCards = new Array<Card>();
        for (Seat seat : seats) {
            discardCards.addAll(seat.discardPile);
        }
        for (Card tile : candidates) {
            discardCards.add(tile);
            Array<Card> commonCards = extractPairs(discardCards);
            commonCards.addAll(extractGapRuns(discardCards));
            if (commonCards.size != 0 && commonCards.contains(tile, false)) {
                safeTiles.add(tile);
            }
            discardCards.removeValue(tile, false);
        }
        return safeTiles;
    }

    /**
     * Returns the first card of rank 13 only when the hand has no pairs and no gap runs, and null
     * otherwise. extractPairs sorts the hand descending in place first.
     */
    public Card findTopRankTile(Array<Card> hand) {
        Array<Card> commonCards = extractPairs(hand);
        Array<Card> sequences = extractGapRuns(hand);
        if (commonCards.size == 0 && sequences.size == 0) {
            for (Card card : hand) {
                if (card.rank == 13) {
                    return card;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Like extractGapRuns, but each run of 2 or more cards is kept as its own ascending group
     * instead of being merged into one flat array.
     */
    Array<Array<Card>> extractLooseRuns(Array<Card> hand) {
        Array<Array<Card>> result = new Array<Array<Card>>();
        sortTiles(hand, true);
        Array<Card> pickedCards = new Array<Card>();
        for (int i = 0; i < hand.size; i++) {
            Card card = hand.get(i);
            if (!pickedCards.contains(card, false)) {
                Array<Card> sequences = buildGapRun(hand, card, pickedCards);
                if (sequences.size >= 2) {
                    sortTiles(sequences, false);
                    result.add(sequences);
                }
            }
        }
        return result;
    }

    /**
     * Sorts descending and starts a new group at every change of rank between neighbours. Ranks
     * 9,9,5,5 give [[9,9],[5,5]]. An empty or one-card hand skips the loop and returns a single
     * empty group, which callers here skip.
     */
    Array<Array<Card>> groupByRank(Array<Card> hand) {
        Array<Array<Card>> result = new Array<Array<Card>>();
        sortTiles(hand, true);
        result.add(new Array<Card>());
        int index = 0;
        for (int i = 0; i < hand.size - 1; i++) {
            if (!result.get(index).contains(hand.get(i), false)) {
                result.get(index).add(hand.get(i));
            }
            if (hand.get(i + 1).rank - hand.get(i).rank != 0) {
                index++;
                result.add(new Array<Card>());
            }
            if (!result.get(index).contains(hand.get(i + 1), false)) {
                result.get(index).add(hand.get(i + 1));
            }
        }
        return result;
    }

    /**
     * Peels pairs and then gap runs from a copy, regroups the pairs by rank and the gap runs into
     * separate runs, and returns the cards of every group for which isSafeGroup is false, meaning
     * the discards already hold a card that group would need.
     */
    public Array<Card> extractMeldTiles(Array<Card> original) {
        Array<Card> cards = new Array<Card>();
        cards.addAll(original);
        Array<Card> originalCopy = new Array<Card>();
        originalCopy.addAll(cards);
        Array<Card> commonCards = extractPairs(cards);
        removeTiles(cards, commonCards);
        Array<Card> sequences = extractGapRuns(cards);
        removeTiles(cards, sequences);
        Array<Array<Card>> pungs = groupByRank(commonCards);
        Array<Array<Card>> runs = extractLooseRuns(sequences);
        Array<Card> result = new Array<Card>();
        for (Array<Card> test : pungs) {
            if (test.size == 0) continue;
            if (!isSafeGroup(test)) {
                result.addAll(test);
            }
        }
        for (Array<Card> test : runs) {
            if (test.size == 0) continue;
            if (!isSafeGroup(test)) {
                result.addAll(test);
            }
        }
        return result;
    }

    /**
     * Needs at least two cards; the groups passed here all come from pairs or runs of two or more.
     */
    boolean firstTwoSameRank(Array<Card> testGroup) {
        return testGroup.get(0).rank == testGroup.get(1).rank;
    }

    /**
     * Lists the suits whose ordinal, from 0 to 3, matches neither of the first two cards. Two
     * different suits leave two suits, while two of the same suit leave three.
     */
    Array<Card.Suit> missingSuits(Array<Card> testGroup) {
        Array<Card.Suit> result = new Array<Card.Suit>();
        for (int i = 0; i < 4; i++) {
            if (i != testGroup.get(0).suit.ordinal() && i != testGroup.get(1).suit.ordinal()) {
                result.add(Card.Suit.values()[i]);
            }
        }
        return result;
    }

    /**
     * Sorts the group ascending in place and pools all discards. For an equal-rank group it
     * returns false when a discard of that rank shows one of the first two missing suits. For a
     * run it computes the ranks that would extend it: ranks 4 and 6 give the middle 5
     * (secondExtend 0), while 4 and 5 give 3 and 6. It returns false when a discard of such a rank
     * has the first card's suit.
     */
    boolean isSafeGroup(Array<Card> testGroup) {
        sortTiles(testGroup, false);
        boolean equalRank = firstTwoSameRank(testGroup);
        Array<Card> deck = new Array<Card>();
        for (Seat seat : seats) {
            deck.addAll(seat.discardPile);
        }
        if (equalRank) {
            int freeRank = testGroup.get(0).rank;
            int protectedRank = testGroup.get(0).rank;
            Array<Card.Suit> freeSuits = missingSuits(testGroup);
            Card.Suit firstFreeSuit = freeSuits.get(0);
            Card.Suit secondFreeSuit = freeSuits.get(1);
            for (Card data : deck) {
                if (data.rank == freeRank) {
                    if (data.suit == firstFreeSuit || data.suit == secondFreeSuit) {
                        return false;
                    }
                }
            }
        } else {
            int firstExtend, secondExtend;
            if (Math.abs(testGroup.get(0).rank - testGroup.get(1).rank) != 1) {
                firstExtend = (testGroup.get(0).rank + testGroup.get(1).rank) / 2;
                secondExtend = 0;
            } else {
                firstExtend = testGroup.get(0).rank - 1;
                secondExtend = testGroup.get(1).rank + 1;
            }
            Card.Suit firstSuit = testGroup.get(0).suit;
            Card.Suit secondSuit = testGroup.get(0).suit;
            for (Card data : deck) {
                if (data.rank == firstExtend || data.rank == secondExtend) {
                    if (data.suit == firstSuit) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Uses the same grouping as extractMeldTiles, but for each group it collects at most one card
     * from the original hand found by findCompletingCard.
     */
    public Array<Card> collectCompletionTiles(Array<Card> hand) {
        Array<Card> cards = new Array<Card>();
        cards.addAll(hand);
        Array<Card> originalCopy = new Array<Card>();
        originalCopy.addAll(cards);
        Array<Card> commonCards = extractPairs(cards);
        removeTiles(cards, commonCards);
        Array<Card> sequences = extractGapRuns(cards);
        removeTiles(cards, sequences);
        Array<Array<Card>> pungs = groupByRank(commonCards);
        Array<Array<Card>> runs = extractLooseRuns(sequences);
        Array<Card> result = new Array<Card>();
        for (Array<Card> test : pungs) {
            if (test.size == 0) continue;
            Card card = findCompletingCard(test, originalCopy);
            if (card != null) {
                result.add(card);
            }
        }
        for (Array<Card> test : runs) {
            if (test.size == 0) continue;
            Card card = findCompletingCard(test, originalCopy);
            if (card != null) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Here deck is the caller's hand, not the discards. For an equal-rank group it returns the
     * first other card one rank away from the group's rank in one of the first two missing suits.
     * For a run it returns the first other card at an extension rank, computed as in isSafeGroup,
     * whatever its suit.
     */
    Card findCompletingCard(Array<Card> testGroup, Array<Card> deck) {
        sortTiles(testGroup, false);
        boolean equalRank = firstTwoSameRank(testGroup);
        int freeRank = testGroup.get(0).rank;
        if (equalRank) {
            int protectedRank = testGroup.get(0).rank;
            int allowedRank = testGroup.get(0).rank;
            Array<Card.Suit> freeSuits = missingSuits(testGroup);
            Card.Suit firstFreeSuit = freeSuits.get(0);
            Card.Suit secondFreeSuit = freeSuits.get(1);
            for (Card data : deck) {
                if (!testGroup.contains(data, false)) {
                    if (Math.abs(data.rank - protectedRank) == 1) {
                        if (data.suit == firstFreeSuit || data.suit == secondFreeSuit) {
                            return data;
                        }
                    }
                }
            }
        } else {
            int firstExtend, secondExtend;
            if (Math.abs(testGroup.get(0).rank - testGroup.get(1).rank) != 1) {
                firstExtend = (testGroup.get(0).rank + testGroup.get(1).rank) / 2;
                secondExtend = 0;
            } else {
                firstExtend = testGroup.get(0).rank - 1;
                secondExtend = testGroup.get(1).rank + 1;
            }
            Card.Suit firstSuit = testGroup.get(0).suit;
            Card.Suit secondSuit = testGroup.get(0).suit;
            for (Card data : deck) {
                if (!testGroup.contains(data, false)) {
                    if (data.rank == firstExtend || data.rank == secondExtend) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns every combLen-card subset of cards in original order, each as a new array, so 6
     * cards taken 3 at a time give 20. combLen of 0 or less, or larger than the card count, gives
     * an empty result, which buildMeldSets treats as a skipped level.
     */
    Array<Array<Card>> chooseCombinations(Array<Card> cards, int combLen) {
        int n = cards.size;
        Array<Card> combination = new Array<Card>();
        Array<Array<Card>> result = new Array<Array<Card>>();
        if (combLen <= 0 || combLen > n) {
            return result;
        }
        // Seeds position 0 so the first chosen index starts at 1.
        indexBuffer[0] = 0;
        enumerateCombinations(cards, 1, n, combLen, result, combination);
        return result;
    }

    // indexBuffer[1..combLen] holds the 1-based indices of the current combination
    void enumerateCombinations(Array<Card> cards, int k, int n, int combLen, Array<Array<Card>> result, Array<Card> combination) {
        // The upper bound leaves room for the positions still to fill. For n=5 and combLen=3,
        // position 1 ranges over 1..3, position 2 over the previous index + 1 up to 4, and
        // position 3 up to 5.
        for (int i = indexBuffer[k - 1] + 1; i <= n - combLen + k; i++) {
            indexBuffer[k] = i;
            if (k == combLen) {
                addCombination(cards, result, combLen, combination);
            } else {
                enumerateCombinations(cards, k + 1, n, combLen, result, combination);
            }
        }
    }

    void addCombination(Array<Card> cards, Array<Array<Card>> result, int combLen, Array<Card> combination) {
        for (int j = 1; j <= combLen; j++) {
            // The indices are 1-based, hence the -1.
            combination.add(cards.get(indexBuffer[j] - 1));
        }
        // Stores a copy because the combination buffer is cleared and reused for the next subset.
        result.add(new Array(combination));
        combination.clear();
    }

    /**
     * Picks disjoint combinations of the three sizes from from, one nested level per size, with
     * each level drawing from the cards the earlier levels left. A size with no combinations, such
     * as 0, skips its level. Every call in this class passes 0 as meldSize1 and so takes the else
     * branch. Each chosen group is kept only if it is a pung or a sequence, so a two-meld search
     * can still store one-meld sets.
     */
    Array<MeldSet> buildMeldSets(Array<Card> from, int meldSize1, int meldSize2, int meldSize3) {
        Array<MeldSet> result = new Array<MeldSet>();
        MeldSet set = new MeldSet();
        Array<Array<Card>> combinations1 = chooseCombinations(from, meldSize1);
        if (combinations1.size > 0) {
            for (Array<Card> a : combinations1) {
                Array<Card> clone2 = new Array<Card>(from);
                clone2.removeAll(a, false);
                Array<Array<Card>> combinations2 = chooseCombinations(clone2, meldSize2);
                if (combinations2.size > 0) {
                    for (Array<Card> b : combinations2) {
                        Array<Card> clone3 = new Array<Card>(clone2);
                        clone3.removeAll(b, false);
                        Array<Array<Card>> combinations3 = chooseCombinations(clone3, meldSize3);
                        if (combinations3.size > 0) {
                            for (Array<Card> c : combinations3) {
                                // The same MeldSet is cleared before each candidate; tryAddMeld
                                // stores a sorted copy, so reusing it is harmless.
                                set.clear();
                                addIfSet(set, a);
                                addIfSet(set, b);
                                addIfSet(set, c);
                                tryAddMeld(result, set, 0);
                            }
                        } else {
                            set.clear();
                            addIfSet(set, a);
                            addIfSet(set, b);
                            tryAddMeld(result, set, 0);
                        }
                    }
                } else {
                    Array<Array<Card>> combinations3 = chooseCombinations(clone2, meldSize3);
                    if (combinations3.size > 0) {
                        for (Array<Card> c : combinations3) {
                            set.clear();
                            addIfSet(set, a);
                            addIfSet(set, c);
                            tryAddMeld(result, set, 0);
                        }
                    } else {
                        set.clear();
                        addIfSet(set, a);
                        tryAddMeld(result, set, 0);
                    }
                }
            }
        } else {
            Array<Array<Card>> combinations2 = chooseCombinations(from, meldSize2);
            if (combinations2.size > 0) {
                for (Array<Card> b : combinations2) {
                    if (b == null) {
                        Gdx.app.log("Null", "null");
                    }
                    Array<Card> clone2 = new Array<Card>(from);
                    clone2.removeAll(b, false);
                    Array<Array<Card>> combinations3 = chooseCombinations(clone2, meldSize3);
                    if (combinations3.size > 0) {
                        for (Array<Card> c : combinations3) {
                            set.clear();
                            addIfSet(set, b);
                            addIfSet(set, c);
                            tryAddMeld(result, set, 0);
                        }
                    } else {
                        set.clear();
                        addIfSet(set, b);
                        tryAddMeld(result, set, 0);
                    }
                }
            } else {
                Array<Array<Card>> combinations3 = chooseCombinations(from, meldSize3);
                if (combinations3.size > 0) {
                    for (Array<Card> c : combinations3) {
                        set.clear();
                        addIfSet(set, c);
                        tryAddMeld(result, set, 0);
                    }
                }
            }
        }
        return result;
    }

    Array<MeldSet> findMeldsOf3(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        // Only single 3-card melds are possible in a 3-card hand.
        return buildMeldSets(hand, 0, 0, 3);
    }

    Array<MeldSet> findMeldsOf4(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        // Each larger single-meld search runs only after the smaller one found something. A 4-card
        // pung or run always contains a 3-card one, so the gate only skips searches that would
        // find nothing.
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        if (melds3.size > 0) {
            result.addAll(melds3);
            Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
            if (melds4.size > 0) {
                result.addAll(melds4);
            }
        }
        return result;
    }

    Array<MeldSet> findMeldsOf5(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        if (melds3.size > 0) {
            result.addAll(melds3);
            Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
            if (melds4.size > 0) {
                result.addAll(melds4);
                // Pungs stop at 4 cards, so 5-card results can only be runs, and each of those
                // contains a 4-card run.
                Array<MeldSet> melds5 = buildMeldSets(hand, 0, 0, 5);
                if (melds5.size > 0) {
                    result.addAll(melds5);
                }
            }
        }
        return result;
    }

    Array<MeldSet> findMeldsOf6(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        // Without any 3-card meld no larger or split meld can exist, so the search ends early.
        if (melds3.size == 0) return result;
        result.addAll(melds3);
        Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
        if (melds4.size > 0) {
            result.addAll(melds4);
            Array<MeldSet> melds5 = buildMeldSets(hand, 0, 0, 5);
            if (melds5.size > 0) {
                result.addAll(melds5);
                Array<MeldSet> melds6 = buildMeldSets(hand, 0, 0, 6);
                if (melds6.size > 0) {
                    result.addAll(melds6);
                }
            }
        }
        // The two-meld split is added only if some set really has two melds and matches the
        // 3-and-3 shape. anyMatchesShape reorders each tested set's melds largest first, as a side
        // effect.
        Array<MeldSet> meldSplit3_3 = buildMeldSets(hand, 0, 3, 3);
        if (hasMultiSetMeld(meldSplit3_3)) {
            if (anyMatchesShape(meldSplit3_3, 0, 3, 3)) {
                result.addAll(meldSplit3_3);
            }
        }
        return result;
    }

    Array<MeldSet> findMeldsOf7(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        if (melds3.size == 0) return result;
        result.addAll(melds3);
        Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
        if (melds4.size > 0) {
            result.addAll(melds4);
            Array<MeldSet> melds5 = buildMeldSets(hand, 0, 0, 5);
            if (melds5.size > 0) {
                result.addAll(melds5);
                Array<MeldSet> melds6 = buildMeldSets(hand, 0, 0, 6);
                if (melds6.size > 0) {
                    result.addAll(melds6);
                    Array<MeldSet> melds7 = buildMeldSets(hand, 0, 0, 7);
                    if (melds7.size > 0) {
                        result.addAll(melds7);
                    }
                }
            }
        }
        Array<MeldSet> meldSplit3_3 = buildMeldSets(hand, 0, 3, 3);
        // Here the shape test alone decides; a one-meld set fails it because the 3-and-3 shape
        // requires two melds.
        if (anyMatchesShape(meldSplit3_3, 0, 3, 3)) {
            result.addAll(meldSplit3_3);
            Array<MeldSet> meldSplit3_4 = buildMeldSets(hand, 0, 3, 4);
            if (meldSplit3_4.size > 0) {
                if (anyMatchesShape(meldSplit3_4, 0, 3, 4)) {
                    result.addAll(meldSplit3_4);
                }
            }
        }
        return result;
    }

    Array<MeldSet> findMeldsOf8(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        if (melds3.size == 0) return result;
        result.addAll(melds3);
        Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
        if (melds4.size > 0) {
            result.addAll(melds4);
            Array<MeldSet> melds5 = buildMeldSets(hand, 0, 0, 5);
            if (melds5.size > 0) {
                result.addAll(melds5);
                Array<MeldSet> melds6 = buildMeldSets(hand, 0, 0, 6);
                if (melds6.size > 0) {
                    result.addAll(melds6);
                    Array<MeldSet> melds7 = buildMeldSets(hand, 0, 0, 7);
                    if (melds7.size > 0) {
                        result.addAll(melds7);
                        Array<MeldSet> melds8 = buildMeldSets(hand, 0, 0, 8);
                        if (melds8.size > 0) {
                            result.addAll(melds8);
                        }
                    }
                }
            }
        }
        Array<MeldSet> meldSplit3_3 = buildMeldSets(hand, 0, 3, 3);
        if (anyMatchesShape(meldSplit3_3, 0, 3, 3)) {
            result.addAll(meldSplit3_3);
            Array<MeldSet> meldSplit3_4 = buildMeldSets(hand, 0, 3, 4);
            if (meldSplit3_4.size > 0 && anyMatchesShape(meldSplit3_4, 0, 3, 4)) {
                result.addAll(meldSplit3_4);
                Array<MeldSet> meldSplit3_5 = buildMeldSets(hand, 0, 3, 5);
                if (meldSplit3_5.size > 0 && anyMatchesShape(meldSplit3_5, 0, 3, 5)) {
                    result.addAll(meldSplit3_5);
                }
                // The 4-and-4 split is tried whenever 3-and-4 matched, regardless of the 3-and-5
                // result.
                Array<MeldSet> meldSplit4_4 = buildMeldSets(hand, 0, 4, 4);
                if (meldSplit4_4.size > 0 && anyMatchesShape(meldSplit4_4, 0, 4, 4)) {
                    result.addAll(meldSplit4_4);
                }
            }
        }
        return result;
    }

    Array<MeldSet> findMeldsOf10(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        if (melds3.size == 0) return result;
        result.addAll(melds3);
        Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
        if (melds4.size > 0) {
            result.addAll(melds4);
            Array<MeldSet> melds5 = buildMeldSets(hand, 0, 0, 5);
            if (melds5.size > 0) {
                result.addAll(melds5);
                Array<MeldSet> melds6 = buildMeldSets(hand, 0, 0, 6);
                if (melds6.size > 0) {
                    result.addAll(melds6);
                    Array<MeldSet> melds7 = buildMeldSets(hand, 0, 0, 7);
                    if (melds7.size > 0) {
                        result.addAll(melds7);
                        Array<MeldSet> melds8 = buildMeldSets(hand, 0, 0, 8);
                        if (melds8.size > 0) {
                            result.addAll(melds8);
                            Array<MeldSet> melds9 = buildMeldSets(hand, 0, 0, 9);
                            if (melds9.size > 0) {
                                result.addAll(melds9);
                                Array<MeldSet> melds10 = buildMeldSets(hand, 0, 0, 10);
                                if (melds10.size > 0) {
                                    result.addAll(melds10);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Without a 3-and-3 split no other split is tried and the three-meld step below is skipped
        // too.
        Array<MeldSet> meldSplit3_3 = buildMeldSets(hand, 0, 3, 3);
        if (!anyMatchesShape(meldSplit3_3, 0, 3, 3)) {
            return result;
        }
        result.addAll(meldSplit3_3);
        Array<MeldSet> meldSplit3_4 = buildMeldSets(hand, 0, 3, 4);
        if (meldSplit3_4.size > 0 && anyMatchesShape(meldSplit3_4, 0, 3, 4)) {
            result.addAll(meldSplit3_4);

            Array<MeldSet> meldSplit3_5 = buildMeldSets(hand, 0, 3, 5);
            if (meldSplit3_5.size > 0 && anyMatchesShape(meldSplit3_5, 0, 3, 5)) {
                result.addAll(meldSplit3_5);

                Array<MeldSet> meldSplit3_6 = buildMeldSets(hand, 0, 3, 6);
                if (meldSplit3_6.size > 0 && anyMatchesShape(meldSplit3_6, 0, 3, 6)) {
                    result.addAll(meldSplit3_6);

                    // A single 7-card search, appended again here. Results of separate
                    // buildMeldSets calls are not checked against each other, so the same set can
                    // be added more than once.
                    Array<MeldSet> meldSplit7 = buildMeldSets(hand, 0, 0, 7);
                    if (meldSplit7.size > 0 && anyMatchesShape(meldSplit7, 0, 0, 7)) {
                        result.addAll(meldSplit7);
                    }
                }
            }

            Array<MeldSet> meldSplit4_4 = buildMeldSets(hand, 0, 4, 4);
            if (meldSplit4_4.size > 0 && anyMatchesShape(meldSplit4_4, 0, 4, 4)) {
                result.addAll(meldSplit4_4);
                Array<MeldSet> meldSplit4_5 = buildMeldSets(hand, 0, 4, 5);
                if (meldSplit4_5.size > 0 && anyMatchesShape(meldSplit4_5, 0, 4, 5)) {
                    result.addAll(meldSplit4_5);
                    Array<MeldSet> meldSplit4_6 = buildMeldSets(hand, 0, 4, 6);
                    if (meldSplit4_6.size > 0 && anyMatchesShape(meldSplit4_6, 0, 4, 6)) {
                        result.addAll(meldSplit4_6);
                    }
                    Array<MeldSet> meldSplit5_5 = buildMeldSets(hand, 0, 5, 5);
                    if (meldSplit5_5.size > 0 && anyMatchesShape(meldSplit5_5, 0, 5, 5)) {
                        result.addAll(meldSplit5_5);
                    }
                }
            }
        }

        // Adds three-meld sets built on every two-meld set found so far; the 4 cards left over are
        // searched with findMeldsOf4.
        Array<MeldSet> complicated = findSplitMelds(hand, result);
        if (complicated.size > 0) {
            result.addAll(complicated);
        }

        return result;
    }

    Array<MeldSet> findMeldsOf9(Array<Card> hand) {
        Array<MeldSet> result = new Array<MeldSet>();
        Array<MeldSet> melds3 = buildMeldSets(hand, 0, 0, 3);
        if (melds3.size == 0) return result;
        result.addAll(melds3);
        Array<MeldSet> melds4 = buildMeldSets(hand, 0, 0, 4);
        if (melds4.size > 0) {
            result.addAll(melds4);
            Array<MeldSet> melds5 = buildMeldSets(hand, 0, 0, 5);
            if (melds5.size > 0) {
                result.addAll(melds5);
                Array<MeldSet> melds6 = buildMeldSets(hand, 0, 0, 6);
                if (melds6.size > 0) {
                    result.addAll(melds6);
                    Array<MeldSet> melds7 = buildMeldSets(hand, 0, 0, 7);
                    if (melds7.size > 0) {
                        result.addAll(melds7);
                        Array<MeldSet> melds8 = buildMeldSets(hand, 0, 0, 8);
                        if (melds8.size > 0) {
                            result.addAll(melds8);
                            Array<MeldSet> melds9 = buildMeldSets(hand, 0, 0, 9);
                            if (melds9.size > 0) {
                                result.addAll(melds9);
                            }
                        }
                    }
                }
            }
        }

        // Same early exit as the 10-card search when no 3-and-3 split exists.
        Array<MeldSet> meldSplit3_3 = buildMeldSets(hand, 0, 3, 3);
        if (!anyMatchesShape(meldSplit3_3, 0, 3, 3)) {
            return result;
        }
        result.addAll(meldSplit3_3);
        Array<MeldSet> meldSplit3_4 = buildMeldSets(hand, 0, 3, 4);
        if (meldSplit3_4.size > 0 && anyMatchesShape(meldSplit3_4, 0, 3, 4)) {
            result.addAll(meldSplit3_4);

            Array<MeldSet> meldSplit3_5 = buildMeldSets(hand, 0, 3, 5);
            if (meldSplit3_5.size > 0 && anyMatchesShape(meldSplit3_5, 0, 3, 5)) {
                result.addAll(meldSplit3_5);

                Array<MeldSet> meldSplit3_6 = buildMeldSets(hand, 0, 3, 6);
                if (meldSplit3_6.size > 0 && anyMatchesShape(meldSplit3_6, 0, 3, 6)) {
                    result.addAll(meldSplit3_6);
                }
            }

            Array<MeldSet> meldSplit4_4 = buildMeldSets(hand, 0, 4, 4);
            if (meldSplit4_4.size > 0 && anyMatchesShape(meldSplit4_4, 0, 4, 4)) {
                result.addAll(meldSplit4_4);
                Array<MeldSet> meldSplit4_5 = buildMeldSets(hand, 0, 4, 5);
                if (meldSplit4_5.size > 0 && anyMatchesShape(meldSplit4_5, 0, 4, 5)) {
                    result.addAll(meldSplit4_5);
                }
            }
        }

        // With 9 cards, a 3-and-3 set leaves 3 cards for findMeldsOf3, which can give three melds
        // of 3.
        Array<MeldSet> complicated = findSplitMelds(hand, result);
        if (complicated.size > 0) {
            result.addAll(complicated);
        }

        return result;
    }

    /**
     * True when any set holds at least two melds.
     */
    boolean hasMultiSetMeld(Array<MeldSet> results) {
        for (MeldSet sets : results) {
            if (sets.melds.size >= 2) return true;
        }
        return false;
    }

    /**
     * Orders the melds of the set largest first, in place, with an exchange sort.
     */
    void sortMeldSets(MeldSet gMeldSet) {
        for (int i = 0; i < gMeldSet.melds.size - 1; i++) {
            for (int j = i + 1; j < gMeldSet.melds.size; j++) {
                if (gMeldSet.melds.get(i).size < gMeldSet.melds.get(j).size) {
                    gMeldSet.melds.swap(i, j);
                }
            }
        }
    }

    // compares the meld sizes, largest first, with the given sizes sorted in descending order
    boolean matchesShape(MeldSet gMeldSet, int meldSize1, int meldSize2, int meldSize3) {
        Array<Integer> shape = new Array<Integer>();
        shape.add(meldSize1);
        shape.add(meldSize2);
        shape.add(meldSize3);
        shape.sort(new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                if (o1 < o2) {
                    return 1;
                } else if (o1 == o2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        // When the smallest requested size is 3 or more the set needs three melds, and when the
        // middle one is, it needs two. For shape (0,3,3), sorted [3,3,0], a one-meld set fails
        // here.
        if (shape.get(2) >= 3 && !(gMeldSet.melds.size >= 3)) {
            return false;
        } else if (shape.get(1) >= 3 && !(gMeldSet.melds.size >= 2)) {
            return false;
        }
        sortMeldSets(gMeldSet);
        // Compares each meld size with the sorted shape. Melds of sizes [3,3] match [3,3,0], while
        // three melds fail on the 0.
        for (int i = 0; i < gMeldSet.melds.size; i++) {
            if (gMeldSet.melds.get(i).size != shape.get(i)) {
                return false;
            }
        }
        return true;
    }

    boolean anyMatchesShape(Array<MeldSet> results, int meldSize1, int meldSize2, int meldSize3) {
        for (MeldSet gMeldSet : results) {
            if (matchesShape(gMeldSet, meldSize1, meldSize2, meldSize3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without open cards any discard is allowed. A card among the open cards cannot be discarded.
     * Otherwise the hand without the card must still form melds that give each open card its own
     * meld. Example: with one open card, discarding one of the two other cards of its only run
     * returns false unless another meld covers it.
     */
    public boolean canDiscardCard(Seat seat, Card card) {
        if (seat.openCards.size == 0) {
            return true;
        } else {
            if (seat.openCards.contains(card, false)) return false;
            Array<Card> hand = new Array<Card>(seat.hand);
            hand.removeValue(card, false);
            return canFormMelds(hand, seat.openCards);
        }
    }

    /**
     * The next seat is found by this seat's position plus one. Each candidate is tested as the
     * only card the next seat's melds must cover, and candidates that pass are returned.
     */
    public Array<Card> tilesUsefulToNextSeat(Array<Card> candidates, Seat seat) {
        int index = wrapSeat(seats.indexOf(seat, false) + 1);
        Seat nextSeat = seats.get(index);
        Array<Card> result = new Array<Card>();
        Array<Card> nextSeatHand = new Array<Card>();
        nextSeatHand.addAll(nextSeat.hand);
        Array<Card> nextSeatCards = new Array<Card>();
        for (Card candidate : candidates) {
            Array<Card> combined = new Array<Card>();
            combined.addAll(nextSeatHand);
            Array<Card> openCards = new Array<Card>();
            openCards.addAll(nextSeatCards);
            openCards.add(candidate);
            if (canFormMelds(combined, openCards)) {
                result.add(candidate);
            }
        }
        return result;
    }

    public enum Phase {
        BOCHOACAN, DANH, HA, GUI,
    }

    public enum GameState {
        START, PLAYING, PAUSED, OVER
    }

    /**
     * Invoked through fireCallback once every scheduled deal has run.
     */
    public static interface Callback {
        public void invoke();
    }

    /**
     * Same counting as extractKongs with a threshold of 2, and it sorts the hand descending in
     * place. Ranks 9,9,7,3,3 give the two 9s and the two 3s.
     */
    Array<Card> extractPairs(Array<Card> hand) {
        Array<Card> pairs = new Array<Card>();
        sortTiles(hand, true);
        if (hand == null) return new Array<Card>();
        if (hand.size == 0) return new Array<Card>();
        IndexedMap<Integer, Integer> map = new IndexedMap<Integer, Integer>();
        map.put(hand.get(0).rank, 1);
        int currentRank = hand.get(0).rank;
        for (int i = 1; i < hand.size; i++) {
            if (!pairs.contains(hand.get(i), false)) {
                if (hand.get(i).rank != currentRank) {
                    map.put(hand.get(i).rank, 1);
                    currentRank = hand.get(i).rank;
                } else {
                    map.put(currentRank, map.get(currentRank) + 1);
                }
            }
        }
        for (int i = 0; i < map.size(); i++) {
            Map.Entry<Integer, Integer> entry = map.getEntry(i);
            if (entry.getValue() < 2) {
                map.remove(entry.getKey());
                i--;
            }
        }
        while (map.size() > 0) {
            collectTilesOfRank(hand, map.getEntry(0).getKey(), pairs);
            map.remove(map.getEntry(0).getKey());
        }
        return pairs;
    }

    /**
     * Sorts the hand descending in place and collects, in one flat array, every group of 2 or more
     * same-suit cards that step down 1 or 2 ranks at a time, each group sorted ascending.
     */
    Array<Card> extractGapRuns(Array<Card> hand) {
        sortTiles(hand, true);
        Array<Card> result = new Array<Card>();
        for (int i = 0; i < hand.size; i++) {
            Card card = hand.get(i);
            if (!result.contains(card, false)) {
                Array<Card> sequences = buildGapRun(hand, card, result);
                if (sequences.size >= 2) {
                    sortTiles(sequences, false);
                    result.addAll(sequences);
                }
            }
        }
        return result;
    }

    /**
     * Walks the descending hand from the start card. A card 1 or 2 ranks below the current end
     * joins only if it has the same suit, and the first card more than 2 below, of any suit, ends
     * the walk. Example: 9X, 8Y, 7X, 3X starting at 9X skips 8Y, adds 7X, then stops at 3X, giving
     * [9X,7X].
     */
    Array<Card> buildGapRun(Array<Card> hand, Card startTile, Array<Card> existingSequences) {
        Array<Card> result = new Array<Card>();
        result.add(startTile);
        Card check = startTile;
        for (int i = 0; i < hand.size; i++) {
            if (startTile != hand.get(i) && hand.get(i).rank != check.rank) {
                if (!existingSequences.contains(hand.get(i), false)) {
                    int distance = check.rank - hand.get(i).rank;
                    if (distance > 2) {
                        return result;
                    } else if (distance == 2 || distance == 1) {
                        if (Card.hasSameSuit(hand.get(i), check)) {
                            result.add(hand.get(i));
                            check = hand.get(i);
                        }
                    }
                }
            }
        }
        return result;
    }

    public boolean isFinished(Seat seat) {
        // Always returns false, whatever the seat holds.
        return false;
    }

    /**
     * Each call creates new instances of the ten strategies, in this fixed order.
     */
    public Array<MoveStrategy> createStrategies() {
        Array<MoveStrategy> strategies = new Array<MoveStrategy>();
        strategies.add(new AggressiveDiscardPicker());
        strategies.add(new BalancedDiscardPicker());
        strategies.add(new MinimalDiscardPicker());
        strategies.add(new AggressiveMoveStrategy());
        strategies.add(new HardDiscardPicker());
        strategies.add(new CautiousDiscardPicker());
        strategies.add(new DefensiveDiscardPicker());
        strategies.add(new SimpleDiscardPicker());
        strategies.add(new GreedyDiscardPicker());
        strategies.add(new DefaultMoveStrategy());

        return strategies;
    }
}

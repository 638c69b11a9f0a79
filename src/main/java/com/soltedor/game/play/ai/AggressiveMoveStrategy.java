/*
 * Chooses a discard for a computer seat by querying the Table held in GameTable.instance.model,
 * which must be set before chooseMove runs. Candidates are narrowed by level through
 * filterThreatenedTiles. At each level a fixed series of Table filters is tried, and the first
 * non-empty group decides the card.
 */
package com.soltedor.game.play.ai;

import com.badlogic.gdx.utils.Array;
import com.soltedor.game.play.GameTable;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class AggressiveMoveStrategy
  implements MoveStrategy
{
  Array<Card> hand;
  
  // Level 0 candidates first, then level 1, otherwise a plain pick from level 3.
  @Override
  public Card chooseMove(Array<Card> hand) {
    Table table = GameTable.instance.model;
    Seat self = table.getCurrentSeat();
    this.hand = hand;
    Array<Card> tier1 = table.filterThreatenedTiles(self, 0, hand);
    Card pick = tryPrimary(tier1, self, table);
    if (pick != null)
      return pick; 
    tier1.clear();
    Array<Card> tier2 = table.filterThreatenedTiles(self, 1, hand);
    pick = trySecondary(tier2, self, table);
    if (pick != null)
      return pick; 
    tier2.clear();
    return pickCard(table.filterThreatenedTiles(self, 3, hand), 1);
  }
  
  /**
   * Delegates to highestTileAtLeast and passes the second argument through unchanged.
   */
  public Card pickCard(Array<Card> pool, int fallback) { return GameTable.instance.model.highestTileAtLeast(pool, fallback); }
  
  /**
   * Checks tilesUsefulToNextSeat first when isFinished holds, then linked, meld, completion and
   * safe tiles. Whatever pickCard returns for the first non-empty group is the result, null
   * included, so later groups are not tried.
   */
  public Card tryPrimary(Array<Card> cards, Seat seat, Table t) {
    if (t.isFinished(seat)) {
      Array<Card> guarded = t.tilesUsefulToNextSeat(cards, seat);
      if (guarded.size > 0)
        return pickCard(guarded, 5); 
    } 
    Array<Card> triple = t.filterLinkedTiles(cards);
    if (triple.size > 0)
      return pickCard(triple, 4); 
    Array<Card> run = t.extractMeldTiles(cards);
    if (run.size > 0)
      return pickCard(run, 3); 
    Array<Card> isolated = t.collectCompletionTiles(cards);
    if (isolated.size > 0)
      return pickCard(isolated, 5); 
    // Safety is judged against the seat returned by getNextSeat.
    Array<Card> safe = t.safeTilesFor(seat, cards, t.getNextSeat());
    if (safe.size > 0)
      return pickCard(safe, 5); 
    return null;
  }
  
  /**
   * Follows tryPrimary's order, but passes 4 for meld and completion tiles and finally tries
   * highestTileAtLeast over all cards with 1.
   */
  public Card trySecondary(Array<Card> cards, Seat seat, Table t) {
    if (t.isFinished(seat)) {
      Array<Card> guarded = t.tilesUsefulToNextSeat(cards, seat);
      if (guarded.size > 0)
        return pickCard(guarded, 5); 
    } 
    Array<Card> triple = t.filterLinkedTiles(cards);
    if (triple.size > 0)
      return pickCard(triple, 4); 
    Array<Card> run = t.extractMeldTiles(cards);
    if (run.size > 0)
      return pickCard(run, 4); 
    Array<Card> isolated = t.collectCompletionTiles(cards);
    if (isolated.size > 0)
      return pickCard(isolated, 4); 
    Array<Card> safe = t.safeTilesFor(seat, cards, t.getNextSeat());
    if (safe.size > 0)
      return pickCard(safe, 5); 
    Card fallback = t.highestTileAtLeast(cards, 1);
    if (fallback != null)
      return fallback; 
    return null;
  }
}

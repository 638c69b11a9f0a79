/*
 * Picks a discard with the same three-level scheme and Table queries as AggressiveMoveStrategy,
 * but runs the filters in another order and with other numbers.
 */
package com.soltedor.game.play.ai;

import com.badlogic.gdx.utils.Array;
import com.soltedor.game.play.GameTable;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class DefaultMoveStrategy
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
  
  public Card pickCard(Array<Card> pool, int fallback) { return GameTable.instance.model.highestTileAtLeast(pool, fallback); }
  
  /**
   * Order is completion (5), completing (5), meld (4) and linked (5). Tiles useful to the next
   * seat (4) count only when isFinished holds. The first non-empty group returns pickCard's answer
   * even if null.
   */
  public Card tryPrimary(Array<Card> cards, Seat seat, Table t) {
    Array<Card> isolated = t.collectCompletionTiles(cards);
    if (isolated.size > 0)
      return pickCard(isolated, 5); 
    Array<Card> pung = t.filterCompletingTiles(cards);
    if (pung.size > 0)
      return pickCard(pung, 5); 
    Array<Card> run = t.extractMeldTiles(cards);
    if (run.size > 0)
      return pickCard(run, 4); 
    Array<Card> triple = t.filterLinkedTiles(cards);
    if (triple.size > 0)
      return pickCard(triple, 5); 
    if (t.isFinished(seat)) {
      Array<Card> guarded = t.tilesUsefulToNextSeat(cards, seat);
      if (guarded.size > 0)
        return pickCard(guarded, 4); 
    } 
    return null;
  }
  
  /**
   * Order is meld (5), linked (4), completing (4), then findTopRankTile's card. After that comes
   * the finished-seat check (5) and finally highestTileAtLeast over all cards with 1.
   */
  public Card trySecondary(Array<Card> cards, Seat seat, Table t) {
    Array<Card> run = t.extractMeldTiles(cards);
    if (run.size > 0)
      return pickCard(run, 5); 
    Array<Card> triple = t.filterLinkedTiles(cards);
    if (triple.size > 0)
      return pickCard(triple, 4); 
    Array<Card> pung = t.filterCompletingTiles(cards);
    if (pung.size > 0)
      return pickCard(pung, 4); 
    Card dup = t.findTopRankTile(cards);
    if (dup != null)
      return dup; 
    if (t.isFinished(seat)) {
      Array<Card> guarded = t.tilesUsefulToNextSeat(cards, seat);
      if (guarded.size > 0)
        return pickCard(guarded, 5); 
    } 
    Card fallback = t.highestTileAtLeast(cards, 1);
    if (fallback != null)
      return fallback; 
    return null;
  }
}

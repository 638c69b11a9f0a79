/*
 * Chooses a discard for the current seat in three stages over filterThreatenedTiles results for 0,
 * 1 and 3, taking the first non-null card. Both pickFirstGroup and pickFallback begin with
 * filterCompletingTiles at threshold 5. The first then tries safeTilesFor toward the next seat.
 * The second puts safeTilesFor after findTopRankTile and extractMeldTiles and lowers its threshold
 * to 1.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class HardDiscardPicker implements MoveStrategy {

	Array<Card> hand;

	@Override
	public Card chooseMove(Array<Card> cards) {
		Table table = GameTable.instance.model;
		Seat seat = table.getCurrentSeat();
		this.hand = cards;

		Array<Card> group = table.filterThreatenedTiles(seat, 0, cards);
		Card move = pickFirstGroup(group, seat, table);
		if(move != null) {
			return move;
		}
		// Clears the stage-0 array before the variable is reused for stage 1.
		group.clear();
		group = table.filterThreatenedTiles(seat, 1, cards);

		move = pickFallback(group, seat, table);
		if(move != null) {
			return move;
		}
		group.clear();

		group = table.filterThreatenedTiles(seat, 3, cards);
		return pickByPriority(group, 1);
	}

	public Card pickByPriority(Array<Card> cards, int type) {
		return GameTable.instance.model.highestTileAtLeast(cards, type);
	}

	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Array<Card> pairs = table.filterCompletingTiles(cards);
		if(pairs.size>0) {
			return pickByPriority(pairs, 5);
		}
		Array<Card> nearCards = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCards.size>0) {
			return pickByPriority(nearCards, 5);
		}
		return null;
	}

	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Array<Card> pairs = table.filterCompletingTiles(cards);
		if(pairs.size>0) {
			return pickByPriority(pairs, 5);
		}
		Card isolatedCard = table.findTopRankTile(cards);
		if(isolatedCard!=null) {
			return isolatedCard;
		}
		Array<Card> bandCards = table.extractMeldTiles(cards);
		if(bandCards.size>0) {
			return pickByPriority(bandCards, 4);
		}
		// Uses threshold 1 where pickFirstGroup uses 5 for the same filter, and is reached only
		// when the three earlier checks found nothing.
		Array<Card> nearCards = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCards.size>0) {
			return pickByPriority(nearCards, 1);
		}
		Card pickCard = table.highestTileAtLeast(cards, 1);
		if(pickCard!=null) {
			return pickCard;
		}

		return null;
	}

}

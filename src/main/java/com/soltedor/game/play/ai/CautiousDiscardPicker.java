/*
 * Chooses a discard for the current seat by asking filterThreatenedTiles for argument 0, then 1,
 * then 3, handing each result to a stage and returning the first non-null card. The first stage
 * starts from findTopRankTile and ends with highestTileAtLeast at threshold 3. The second starts
 * from safeTilesFor toward the next seat with threshold 4. The third returns highestTileAtLeast at
 * threshold 1 directly.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class CautiousDiscardPicker implements MoveStrategy {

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

	/**
	 * Each list check returns as soon as its list is non-empty, even if the pick is null; for
	 * example, a one-card linked list stops the search before collectCompletionTiles is consulted.
	 */
	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		Array<Card> deads = table.filterLinkedTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.collectCompletionTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.filterCompletingTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		card = table.highestTileAtLeast(cards, 3);
		if(card!=null) {
			return card;
		}
		return null;
	}

	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Array<Card> deads = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(deads.size>0) {
			return pickByPriority(deads, 4);
		}
		deads = table.filterCompletingTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.collectCompletionTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 4);
		}
		Card card = table.highestTileAtLeast(cards, 1);
		if(card!=null) {
			return card;
		}
		return null;
	}

}

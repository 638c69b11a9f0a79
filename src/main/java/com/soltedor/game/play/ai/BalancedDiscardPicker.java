/*
 * Chooses a discard for the current seat in three stages over filterThreatenedTiles results for
 * arguments 0, 1 and 3, stopping at the first non-null card. Both pickFirstGroup and pickFallback
 * start with safeTilesFor toward the next seat, then try findTopRankTile and further table
 * filters. The last stage calls highestTileAtLeast with threshold 1 and returns its result as is.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class BalancedDiscardPicker implements MoveStrategy {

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
	 * A non-empty safe list ends the method with its pick even when that pick is null, so
	 * findTopRankTile runs only when no safe card was found.
	 */
	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Array<Card> nearCards = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCards.size>0) {
			return pickByPriority(nearCards, 5);
		}
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		card = table.highestTileAtLeast(cards, 5);
		if(card!=null) {
			return card;
		}
		Array<Card> deads = table.filterLinkedTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		return null;
	}

	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Array<Card> deads = table.safeTilesFor(seat, cards, table.getNextSeat());

		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.collectCompletionTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		deads = table.filterCompletingTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.filterLinkedTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		// Threshold 1, the lowest used in this class, is the last attempt before the third stage.
		Card pickCard = table.highestTileAtLeast(cards, 1);
		if(pickCard!=null) {
			return pickCard;
		}
		return null;
	}

}

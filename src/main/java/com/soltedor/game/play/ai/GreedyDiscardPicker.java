/*
 * Chooses a discard for the current seat across three stages that feed filterThreatenedTiles
 * results for 0, 1 and 3 to pickFirstGroup, pickFallback and pickByPriority in turn, stopping at
 * the first non-null card. The first stage begins with filterCompletingTiles and extractMeldTiles
 * and leaves findTopRankTile for last. The second begins with safeTilesFor toward the next seat.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class GreedyDiscardPicker implements MoveStrategy {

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
	 * Lists are tried in order and the first non-empty one decides the result; for example, a
	 * non-empty completing list returns its threshold-5 pick, null or not, and extractMeldTiles is
	 * never called.
	 */
	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Array<Card> deads = table.filterCompletingTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.extractMeldTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.filterLinkedTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 4);
		}
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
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
			return pickByPriority(deads, 4);
		}
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		card = table.highestTileAtLeast(cards, 1);
		if(card!=null) {
			return card;
		}
		return null;
	}

}

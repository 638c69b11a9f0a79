/*
 * Chooses a discard for the current seat in three stages over filterThreatenedTiles results for 0,
 * 1 and 3, taking the first non-null card. Neither stage consults safeTilesFor, and both start
 * with findTopRankTile and collectCompletionTiles. The first then tries filterCompletingTiles at
 * threshold 4 and filterLinkedTiles, while the second ends with highestTileAtLeast at threshold 1.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class SimpleDiscardPicker implements MoveStrategy {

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
	 * findTopRankTile yields one card or null, while the list checks return on any non-empty list,
	 * so a null pick from a non-empty list ends this stage.
	 */
	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		Array<Card> deads = table.collectCompletionTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		deads = table.filterCompletingTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 4);
		}
		deads = table.filterLinkedTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		return null;
	}

	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		Array<Card> deads = table.collectCompletionTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 5);
		}
		card = table.highestTileAtLeast(cards, 1);
		if(card!=null) {
			return card;
		}
		return null;
	}

}

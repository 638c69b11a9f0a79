/*
 * Chooses a discard for the current seat in three stages over filterThreatenedTiles results for 0,
 * 1 and 3, returning the first non-null card. The first stage uses threshold 6 throughout, and
 * neither stage consults safeTilesFor. The second starts with collectCompletionTiles at threshold
 * 5 and ends with threshold 1. The last stage returns highestTileAtLeast at threshold 1 as is.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class DefensiveDiscardPicker implements MoveStrategy {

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
	 * findTopRankTile is tried before any list, so a non-null top-rank card wins even when
	 * filterCompletingTiles would also match.
	 */
	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Card card = table.findTopRankTile(cards);
		if(card!=null) {
			return card;
		}
		Array<Card> deads = table.filterCompletingTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 6);
		}
		card = table.highestTileAtLeast(cards, 6);
		if(card!=null) {
			return card;
		}
		deads = table.filterLinkedTiles(cards);
		if(deads.size>0) {
			return pickByPriority(deads, 6);
		}
		return null;
	}

	/**
	 * A non-empty list returns its pick even when that pick is null, skipping the later checks.
	 */
	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Array<Card> deads = table.collectCompletionTiles(cards);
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
		Card pickCard = table.highestTileAtLeast(cards, 1);
		if(pickCard!=null) {
			return pickCard;
		}
		return null;
	}

}

/*
 * Chooses a discard for the current seat in three stages over filterThreatenedTiles results for 0,
 * 1 and 3, taking the first non-null card. It uses only safeTilesFor toward the next seat and
 * highestTileAtLeast: threshold 5 in the first stage, 3 then 1 in the second, and 1 in the last.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class MinimalDiscardPicker implements MoveStrategy {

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

	public Card pickFirstGroup(Array<Card> cards, Seat seat, Table table) {
		Array<Card> nearCards	= table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCards.size>0) {
			return pickByPriority(nearCards, 5);
		}
		return null;
	}

	/**
	 * A non-empty safe list returns its threshold-3 pick even if null, so the threshold-1 pick
	 * over all cards runs only when no safe card exists.
	 */
	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Array<Card> nearCards = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCards.size>0) {
			return pickByPriority(nearCards, 3);
		}
		Card card = table.highestTileAtLeast(cards, 1);
		if(card!=null) {
			return card;
		}

		return null;
	}

}

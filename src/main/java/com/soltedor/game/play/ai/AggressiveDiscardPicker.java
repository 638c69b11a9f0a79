/*
 * Chooses a card for the current seat to discard, in three stages over candidates from
 * filterThreatenedTiles with second arguments 0, 1 and then 3. The first stage tries only
 * safeTilesFor toward the next seat. The second walks a long chain of table filters and ends with
 * tilesUsefulToNextSeat, which it consults only when isFinished is true for the seat. The third
 * returns highestTileAtLeast at threshold 1 with no further fallback, and the first non-null card
 * ends the search.
 */
package com.soltedor.game.play.ai;

import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;
import com.fendatia.model.Seat;
import com.fendatia.model.Table;

public class AggressiveDiscardPicker implements MoveStrategy {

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
		Array<Card> nearCards = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCards.size>0) {
			return pickByPriority(nearCards, 5);
		}
		return null;
	}

	/**
	 * Once a filtered list is non-empty, its pickByPriority result is returned even if null, so
	 * later checks run only when every earlier list was empty and every direct pick was null; for
	 * example, two safe cards whose pick is null end this stage at once.
	 */
	public Card pickFallback(Array<Card> cards, Seat seat, Table table) {
		Array<Card> nearCard = table.safeTilesFor(seat, cards, table.getNextSeat());
		if(nearCard.size>0) {
			return pickByPriority(nearCard, 5);
		}
		Array<Card> pairs = table.filterCompletingTiles(cards);
		if(pairs.size>0) {
			return pickByPriority(pairs, 5);
		}
		Array<Card> bandCard = table.extractMeldTiles(cards);
		if(bandCard.size>0) {
			return pickByPriority(bandCard, 5);
		}
		bandCard = table.collectCompletionTiles(cards);
		if(bandCard.size>0) {
			return pickByPriority(bandCard, 4);
		}
		Card isolatedCard = table.findTopRankTile(cards);
		if(isolatedCard!=null) {
			return isolatedCard;
		}
		Array<Card> gameCards = table.filterLinkedTiles(cards);
		if(gameCards.size>0) {
			return pickByPriority(gameCards, 6);
		}
		Card pickCard = table.highestTileAtLeast(cards, 5);
		if(pickCard!=null) {
			return pickCard;
		}
		if(table.isFinished(seat)) {
			Array<Card> safeCards = table.tilesUsefulToNextSeat(cards, seat);
			if(safeCards.size>0) {
				return pickByPriority(safeCards, 1);
			}
		}

		return null;
	}

}

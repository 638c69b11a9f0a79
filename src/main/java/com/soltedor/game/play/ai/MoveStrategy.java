/*
 * Contract for choosing which card a computer seat discards.
 */
package com.soltedor.game.play.ai;

import com.badlogic.gdx.utils.Array;
import com.fendatia.model.Card;

public abstract interface MoveStrategy
{
  public abstract Card chooseMove(Array<Card> cards);
}

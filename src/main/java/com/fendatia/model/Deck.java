package com.fendatia.model;

import com.badlogic.gdx.utils.Array;

/**
 * Building a deck replaces the static instance.
 */
public class Deck
{
  public Array<Card> cards;
  
  public static Deck instance;
  public Deck() {
    instance = this;
    buildDeck();
  }

  // Each rank is added in all four suits before moving to the next rank.
  void buildDeck() {
    cards = new Array();
    
    int ranksPerSuit = 13;
    // x cycles through the suit ordinals 0 to 3, and z goes up by one after every four cards, so
    // ranks run 1 to 13 and all 52 cards are distinct.
    for (int x = -1, z = 1, i = 0; i < 4 * ranksPerSuit; i++) {
      if (++x == 4) {
        z++;
        x = 0;
      } 
      cards.add(new Card(z, Card.Suit.values()[x]));
    } 
  }
  
  /**
   * Matches with equals, not identity; Card does not override equals, so in practice this is
   * identity.
   */
  public int indexOfCard(Card card) { return cards.indexOf(card, false); }
}

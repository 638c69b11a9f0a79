/*
 * Holds a seat's melds as a list of card groups and accepts only groups of three or more cards.
 * Besides storing the groups, it answers totals over them and compares two sets group by group
 * without regard to card order.
 */
package com.fendatia.model;

import com.badlogic.gdx.utils.Array;

public class MeldSet
{
  public Array<Array<Card>> melds;
  
  public MeldSet() { melds = new Array(); }

  
  /**
   * Groups under three cards are dropped without any signal to the caller.
   */
  public void addMeld(Array<Card> group) { 
      if (group.size < 3) {
          return;
      }
      melds.add(group);
  }
  
  public void clear() { melds.clear(); }

  /**
   * Counts every pair of groups whose cards match and succeeds when that count equals the number
   * of groups on the left.
   */
  public static boolean sameMelds(MeldSet left, MeldSet right) {
    if (left.melds.size != right.melds.size) {
      return false;
    }
    int matches = 0;
    for (Array<Card> lGroup : left.melds) {
      for (Array<Card> rGroup : right.melds) {
        if (sameCards(lGroup, rGroup)) {
          matches++;
        }
      } 
    } 
    return (matches == left.melds.size);
  }

  
  /**
   * Sums the ranks of all cards, so a meld of 3, 4 and 5 gives 12.
   */
  public int totalPoints() { int sum = 0;
    for (Array<Card> group : melds) {
      for (Card c : group)
        sum += c.rank; 
    } 
    return sum; }
  
  public int cardCount() { int count = 0;
    for (Array<Card> group : melds) {
      for (Card c : group)
        count++; 
    } 
    return count; }
  
  /**
   * The contains call with false uses equals, which Card does not override, so the same Card
   * objects must be in both groups, in any order.
   */
  static boolean sameCards(Array<Card> a1, Array<Card> a2) {
    if (a1.size != a2.size)
      return false; 
    for (Card c : a1) {
      if (!a2.contains(c, false))
        return false; 
    } 
    return true;
  }

  
  public Array<Card> flatten() { Array<Card> all = new Array();
    for (Array<Card> group : melds)
      all.addAll(group); 
    return all; }
}

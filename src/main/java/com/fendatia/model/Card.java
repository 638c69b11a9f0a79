/*
 * Models a playing card as a public int rank and a suit, with static helpers to order cards, match
 * them and name a suit. Each of nine event kinds has one listener slot. Game code calls the
 * matching notify method, which forwards to the slot or does nothing while it is empty. Setting a
 * listener replaces the previous one.
 */
package com.fendatia.model;

public class Card
{
  public int rank;
  public Suit suit;
  public Card(int rank, Suit suit) {
    this.rank = rank;
    this.suit = suit;
  }
  
  /**
   * Rank decides first and suit breaks ties by enum order. Rank 7 of BICH against rank 3 of CO
   * gives 1. Rank 5 of CHUON against rank 5 of RO gives -1, because ordinal 1 is less than 2. Only
   * equal rank and equal suit give 0.
   */
  public static int compare(Card a, Card b) {
    if (a.rank == b.rank) {
      if (a.suit.ordinal() < b.suit.ordinal())
        return -1; 
      if (a.suit.ordinal() > b.suit.ordinal())
        return 1; 
      return 0;
    } 
    if (a.rank > b.rank)
      return 1; 
    return -1;
  }

  
  public static boolean hasSameSuit(Card a, Card b) { return (a.suit == b.suit); }
  
  public static boolean hasSameRank(Card a, Card b) { return (a.rank == b.rank); }
  
  /**
   * Returns the name fixed by the switch for each of the four constants.
   */
  public static String suitName(Suit suit) {
    switch (suit) {
      case BICH:
        return "SPADE";
      case CO:
        return "HEART";
      case RO:
        return "DIAMOND";
      case CHUON:
        return "CLUB";
    } 
    return "";
  }



  /**
   * The declaration order sets the ordinals that compare uses to break ties, so reordering these
   * constants changes card order.
   */
  public enum Suit
  {
    BICH, CHUON, RO, CO;
  }
  
  /**
   * These slots are package-private and hold at most one listener each, so a second view that
   * subscribes displaces the first.
   */
  RevealListener revealListener;
  ActiveListener activeListener;
  TintListener tintListener;
  FaceListener faceListener;
  PositionListener positionListener;
  ShakeListener shakeListener;
  RaiseListener raiseListener;
  LowerListener lowerListener;
  PickTargetListener pickTargetListener;
  
  /**
   * Seat passes column 0 for the hand, 1 for discards, 2 for open cards, and 3 or more for its
   * melds.
   */
  public void notifyPosition(int seat, int column) {
    if (positionListener != null) {
      positionListener.onPosition(seat, column);
    }
  }
  
  public void setPositionListener(PositionListener listener) { positionListener = listener; }

  public void notifyFace(boolean isUp) {
    if (faceListener != null) {
      faceListener.onFace(isUp);
    }
  }
  
  public void setFaceListener(FaceListener listener) { faceListener = listener; }

  public void notifyReveal(int index) {
    if (revealListener != null) {
      revealListener.onReveal(index);
    }
  }
  
  public void setRevealListener(RevealListener listener) { revealListener = listener; }

  public void notifyActive(boolean active) {
    if (activeListener != null) {
      activeListener.onActive(active);
    }
  }
  
  public void setActiveListener(ActiveListener listener) { activeListener = listener; }

  public void notifyTint(int tint) {
    if (tintListener != null) {
      tintListener.onTint(tint);
    }
  }
  
  public void setTintListener(TintListener listener) { tintListener = listener; }

  public void notifyShake() {
    if (shakeListener != null) {
      shakeListener.onShake();
    }
  }
  
  public void setShakeListener(ShakeListener listener) { shakeListener = listener; }

  public void notifyRaise(boolean raised) {
    if (raiseListener != null) {
      raiseListener.onRaise(raised);
    }
  }
  
  public void setRaiseListener(RaiseListener listener) { raiseListener = listener; }

  public void notifyLower() {
    if (lowerListener != null) {
      lowerListener.onLower();
    }
  }
  
  public void setLowerListener(LowerListener listener) { lowerListener = listener; }

  public void notifyPickTarget(int target) {
    if (pickTargetListener != null) {
      pickTargetListener.onPickTarget(target);
    }
  }
  
  public void setPickTargetListener(PickTargetListener listener) { pickTargetListener = listener; }

  public interface ShakeListener {
    void onShake();
  }
  
  public interface TintListener {
    void onTint(int tint);
  }
  
  public interface LowerListener {
    void onLower();
  }
  
  public interface FaceListener {
    void onFace(boolean isUp);
  }
  
  public interface RaiseListener {
    void onRaise(boolean raised);
  }
  
  public interface PositionListener {
    void onPosition(int seat, int column);
  }
  
  public interface ActiveListener {
    void onActive(boolean active);
  }
  
  public interface RevealListener {
    void onReveal(int index);
  }
  
  public interface PickTargetListener {
    void onPickTarget(int target);
  }
}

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
   * Orders by rank first, then by suit ordinal (BICH, CHUON, RO, CO); returns 0 only when both
   * rank and suit match.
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
   * Returns an empty string only if suit is not one of the four constants; a null suit throws in
   * the switch.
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



  public enum Suit
  {
    BICH, CHUON, RO, CO;
  }
  
  StackListener stackListener;
  SelectListener selectListener;
  CountListener countListener;
  FaceListener faceListener;
  PositionListener positionListener;
  ClickListener clickListener;
  FlipListener flipListener;
  DoubleClickListener doubleClickListener;
  ValueListener valueListener;
  
  /**
   * Each notify method does nothing when no listener is set, and each setter replaces any earlier
   * listener.
   */
  public void notifyPosition(int from, int to) {
    if (positionListener != null) {
      positionListener.onPosition(from, to);
    }
  }
  
  public void setPositionListener(PositionListener listener) { positionListener = listener; }

  public void notifyFace(boolean isUp) {
    if (faceListener != null) {
      faceListener.onFace(isUp);
    }
  }
  
  public void setFaceListener(FaceListener listener) { faceListener = listener; }

  public void notifyStack(int index) {
    if (stackListener != null) {
      stackListener.onStack(index);
    }
  }
  
  public void setStackListener(StackListener listener) { stackListener = listener; }

  public void notifySelect(boolean selected) {
    if (selectListener != null) {
      selectListener.onSelect(selected);
    }
  }
  
  public void setSelectListener(SelectListener listener) { selectListener = listener; }

  public void notifyCount(int count) {
    if (countListener != null) {
      countListener.onCount(count);
    }
  }
  
  public void setCountListener(CountListener listener) { countListener = listener; }

  public void notifyClick() {
    if (clickListener != null) {
      clickListener.onClick();
    }
  }
  
  public void setClickListener(ClickListener listener) { clickListener = listener; }

  public void notifyFlip(boolean flipped) {
    if (flipListener != null) {
      flipListener.onFlip(flipped);
    }
  }
  
  public void setFlipListener(FlipListener listener) { flipListener = listener; }

  public void notifyDoubleClick() {
    if (doubleClickListener != null) {
      doubleClickListener.onDoubleClick();
    }
  }
  
  public void setDoubleClickListener(DoubleClickListener listener) { doubleClickListener = listener; }

  public void notifyValue(int value) {
    if (valueListener != null) {
      valueListener.onValue(value);
    }
  }
  
  public void setValueListener(ValueListener listener) { valueListener = listener; }

  public interface ClickListener {
    void onClick();
  }
  
  public interface CountListener {
    void onCount(int count);
  }
  
  public interface DoubleClickListener {
    void onDoubleClick();
  }
  
  public interface FaceListener {
    void onFace(boolean isUp);
  }
  
  public interface FlipListener {
    void onFlip(boolean flipped);
  }
  
  public interface PositionListener {
    void onPosition(int from, int to);
  }
  
  public interface SelectListener {
    void onSelect(boolean selected);
  }
  
  public interface StackListener {
    void onStack(int index);
  }
  
  public interface ValueListener {
    void onValue(int value);
  }
}

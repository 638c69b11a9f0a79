/*
 * Keeps one player's cards in four areas (hand, taken open cards, discard pile and melds) and
 * performs the actions that move cards between them and the shared Table. Every action changes the
 * arrays and then re-announces positions through Card.notifyPosition. Each area is bracketed by a
 * clear and a layout notification for its column. Only discard hands the turn on, through
 * Table.nextSeatOf. The draw, take, discard, meld and successful attach paths each end by setting
 * busy to false.
 */
package com.fendatia.model;

import com.badlogic.gdx.utils.Array;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.play.SoundEffects;
import com.soltedor.game.play.ai.MoveStrategy;

import java.util.Iterator;

/**
 * A seat at the table; index 0 also triggers selection notifications and lays out every hand card,
 * while other seats skip open cards when laying out the hand.
 */
public class Seat
{
  public Array<Card> hand;
  public Array<Card> openCards;
  public Array<Card> discardPile;
  public int index;
  public ScoreKeeper scores;
  /**
   * Static, so it is shared by all seats; addCard raises it once per card.
   */
  public static int moveCount = 0;
  public int openCount;
  MoveStrategy strategy;
  public MeldSet melds;
  public Card lastCard;
  public boolean busy;
  Table table;
  ClearListener clearListener;
  LayoutListener layoutListener;
  TurnListener turnListener;
  PickListener pickListener;
  DiscardListener discardListener;
  MeldListener meldListener;
  GiveListener giveListener;
  Rules rules;
  
  public Seat(Table table) {
    this.hand = new Array();
    
    this.openCards = new Array();
    this.discardPile = new Array();
    this.openCount = 0;
    this.melds = new MeldSet();
    
    this.table = table;
    
    this.busy = false;
    
    // The strategy is a random pick from createStrategies and is drawn again on reset.
    this.strategy = table.createStrategies().random();
  }

  
  /**
   * Adds a dealt card and re-announces every hand card in column 0, open cards included, but sends
   * no layout notification, unlike refreshHand.
   */
  public void addCard(Card card) {
    moveCount++;
    
    this.hand.add(card);
    
    notifyClear(0);
    
    for (Iterator<Card> it = this.hand.iterator(); it.hasNext(); ) {
      Card c = it.next();
      
      c.notifyPosition(this.index, 0);
    } 
  }

  
  public void refreshHand() {
    notifyClear(0);
    if (this.index == 0) {
      
      for (Iterator<Card> it = this.hand.iterator(); it.hasNext(); ) {
        Card c = it.next();
        
        c.notifyPosition(this.index, 0);
      } 
      
      notifyLayout(0);
    } else {
      
      // In seats other than 0, open cards are left out here because showOpenCards lays them out.
      for (Card c : this.hand) {
        if (!this.openCards.contains(c, false)) {
          c.notifyPosition(this.index, 0);
        }
      } 
      
      notifyLayout(0);
    } 
  }

  
  public void showDiscards() {
    notifyClear(1);
    
    for (Iterator<Card> it = this.discardPile.iterator(); it.hasNext(); ) {
      Card c = it.next();
      
      c.notifyPosition(this.index, 1);
    } 
    notifyLayout(1);
  }

  
  public void showOpenCards() {
    if (this.index == 0) {
      return;
    }
    
    notifyClear(2);
    for (Iterator<Card> it = this.openCards.iterator(); it.hasNext(); ) {
      Card c = it.next();
      
      c.notifyPosition(this.index, 2);
    } 
    notifyLayout(2);
  }

  
  /**
   * Each meld gets its own column, its position in the list plus 3, so the second meld lands in
   * column 4.
   */
  public void showMelds() {
    notifyClear(3);
    for (Iterator<Array<Card>> it = this.melds.melds.iterator(); it.hasNext(); ) {
      Array<Card> a = it.next();
      
      for (Card c : a) {
        c.notifyPosition(this.index, this.melds.melds.indexOf(a, false) + 3);
      } 
    } 
    notifyLayout(3);
  }

  
  public void revealHand() {
    for (int i = 0; i < this.hand.size; i++) {
      Card c = this.hand.get(i);
      
      c.notifyReveal(i);
    } 
  }

  
  void notifyClear(int column) {
    if (this.clearListener != null) {
      this.clearListener.onClear(column);
    }
  }
  
  public void setClearListener(ClearListener listener) { this.clearListener = listener; }

  
  public void notifyLayout(int column) {
    if (this.layoutListener != null) {
      this.layoutListener.onLayout(column);
    }
  }
  
  public void setLayoutListener(LayoutListener listener) { this.layoutListener = listener; }

  
  public void notifyTurn() {
    if (this.turnListener != null) {
      this.turnListener.onTurn();
    }
  }
  
  public void setTurnListener(TurnListener listener) { this.turnListener = listener; }

  
  /**
   * Only seat 0's drawn card is turned face up and made active. lastCard is set before
   * notifyPicked, so pick listeners can read it.
   */
  public void drawFromDeck() {
    Card c = this.table.drawTile();
    
    this.hand.add(c);
    
    if (this.index == 0) {
      c.notifyFace(true);
      c.notifyActive(true);
    } 
    
    refreshHand();
    
    this.lastCard = c;
    
    notifyPicked();
    
    this.busy = false;
    
    SoundEffects.instance.playPlayCard();
  }


  
  /**
   * Moves the top card of the previous seat's discard pile into both hand and openCards, marks it
   * with tint 1 and settles the score. It then moves the dealer's top discard onto that pile and
   * advances dealerSeat by one with wrapping.
   */
  public void takeCard() {
    Seat prev = this.table.getPreviousSeat();
    Card c = prev.discardPile.peek();
    
    this.hand.add(c);
    c.notifyTint(1);
    
    if (this.index == 0)
      c.notifyActive(true); 
    this.openCards.add(c);
    this.openCount++;
    
    Seat dealer = this.table.getDealer();
    // When that pile holds four cards the award is 4 times the stake; otherwise it is the stake
    // times this seat's open cards after adding, for example stake 2 with 3 open cards gives 6.
    if (prev.discardPile.size == 4) {
      prev.addScore(-this.table.stake * 4);
      addScore(this.table.stake * 4);
    } else {
      int award = this.table.stake * this.openCards.size;
      prev.addScore(-award);
      addScore(award);
    } 
    
    prev.discardPile.removeValue(c, false);
    
    // Dealer was read before dealerSeat advances, so this is the dealer at the start of the take.
    if (dealer != prev && dealer.discardPile.size > 0) {
      Card m = dealer.discardPile.peek();
      
      prev.discardPile.add(m);
      dealer.discardPile.removeValue(m, false);
    } 
    
    this.table.dealerSeat = this.table.wrapSeat(this.table.dealerSeat + 1);
    
    prev.showDiscards();
    dealer.showDiscards();
    
    refreshHand();
    showOpenCards();
    
    this.lastCard = c;
    
    notifyPicked();
    
    this.busy = false;
    
    SoundEffects.instance.playEatCard();
  }


  
  void notifyPicked() {
    if (this.pickListener != null) {
      this.pickListener.onPicked();
    }
  }
  
  public void setPickListener(PickListener listener) { this.pickListener = listener; }

  
  /**
   * Works on a copy of the hand, so nothing moves until discard. Cards in the best meld over hand
   * and open cards are removed from the copy so they are kept. If the strategy returns null, a
   * random remaining card is used.
   */
  public void playAutoTurn() {
    MeldSet candidate = this.table.findBestMeld(this.hand, this.openCards);
    
    Array<Card> remaining = new Array(this.hand);
    if (candidate != null) {
      for (Iterator<Array<Card>> it = candidate.melds.iterator(); it.hasNext(); ) {
        Array<Card> m = it.next();
        
        this.table.removeTiles(remaining, m);
      } 
    }
    
    Card cast = this.strategy.chooseMove(remaining);
    if (cast == null)
      cast = remaining.random(); 
    discard(cast);
  }

  
  /**
   * Listeners are notified and busy is cleared before nextSeatOf, so all of this seat's updates
   * finish before the table moves on.
   */
  public void discard(Card card) {
    if (this.index == 0) {
      card.notifyActive(false);
    }
    card.notifyFace(true);
    
    this.discardPile.add(card);
    this.hand.removeValue(card, false);
    
    refreshHand();
    showDiscards();
    
    notifyDiscard();
    
    this.busy = false;
    
    this.table.nextSeatOf(this);
    
    SoundEffects.instance.playPlayCard();
  }


  
  void notifyDiscard() {
    if (this.discardListener != null) {
      this.discardListener.onDiscard();
    }
  }
  
  public void setDiscardListener(DiscardListener listener) { this.discardListener = listener; }

  
  public void autoMeld() {
    MeldSet m = this.table.findBestMeld(this.hand, this.openCards);
    applyMeld(m);
  }

  
  /**
   * A null set moves no cards, but all four areas are still redrawn and meld listeners still fire.
   * Otherwise every group is offered to addIfSet first, and only then are its cards taken out of
   * both hand and openCards, since each card may sit in either.
   */
  public void applyMeld(MeldSet m) {
    if (m != null) {
      for (Iterator<Array<Card>> it = m.melds.iterator(); it.hasNext(); ) {
        Array<Card> a = it.next();
        
        this.table.addIfSet(this.melds, a);
      } 


      
      for (Iterator<Array<Card>> k = m.melds.iterator(); k.hasNext(); ) {
        Array<Card> a = k.next();
        
        this.table.removeTiles(this.hand, a);
        this.table.removeTiles(this.openCards, a);
        
        for (Card c : a) {
          c.notifyFace(true);
        }
      } 
      if (this.index == 0) {
        for (Card d : m.flatten()) {
          d.notifyActive(false);
        }
      }
      SoundEffects.instance.playDownCards();
    } 
    
    refreshHand();
    showDiscards();
    showOpenCards();
    showMelds();
    
    notifyMeld();
    
    this.busy = false;
  }


  
  public void notifyMeld() {
    if (this.meldListener != null) {
      this.meldListener.onMeld();
    }
  }
  
  public void setMeldListener(MeldListener listener) { this.meldListener = listener; }

  
  /**
   * Removes attached cards from pending, so the caller's array shrinks. Example: with two pending
   * cards where only the second fits at first, pass one attaches it and pass two attaches the
   * other. Pass three attaches nothing and ends the loop.
   */
  public void attachCards(Array<Card> pending) {
    int before = this.hand.size;
    
    boolean keepGoing = true;
    while (keepGoing) {
      keepGoing = false;
      int i = 0;
      while (i < pending.size) {
        Card c = pending.get(i);
        
        // Removing shifts later indices, so the scan breaks and restarts at index 0.
        if (tryAttach(c)) {
          keepGoing = true;
          pending.removeValue(c, false);
          
          break;
        } 
        
        i++;
      } 
    } 
    
    // Fires even when nothing attached; the sound plays only if the hand shrank.
    notifyGiven();
    
    if (this.hand.size < before) {
      SoundEffects.instance.playPlayCard();
    }
  }
  
  /**
   * Tries every meld of every seat in seat order, testing a copy so a failed test leaves the pile
   * unchanged. The first pile that becomes a pung or a valid meld takes the card, is re-sorted and
   * is redrawn for its owning seat, which may be another seat.
   */
  public boolean tryAttach(Card card) {
    for (Seat seat : this.table.seats) {
      for (Array<Card> pile : seat.melds.melds) {


        
        Array<Card> tryCombo = new Array(pile);
        tryCombo.add(card);
        
        if (this.table.isPung(tryCombo) || this.table.isValidMeld(tryCombo)) {

          
          pile.add(card);
          
          Table.sortTiles(pile, false);
          
          this.hand.removeValue(card, false);
          
          card.notifyFace(true);

          
          if (this.index == 0) {
            card.notifyActive(false);
            GameTable.pendingCard = null;
          } 
          
          seat.showMelds();
          refreshHand();
          
          this.busy = false;
          
          return true;
        } 
      } 
    } 
    return false;
  }
  
  public void notifyGiven() {
    if (this.giveListener != null) {
      this.giveListener.onGiven();
    }
  }
  
  public void setGiveListener(GiveListener listener) { this.giveListener = listener; }

  
  /**
   * Empties every area and reloads the stored score when a ScoreKeeper is attached; index and
   * listeners are kept.
   */
  public void reset() {
    this.hand.clear();
    this.openCards.clear();
    this.openCount = 0;
    this.discardPile.clear();
    this.melds.clear();
    
    this.lastCard = null;
    this.busy = false;
    
    if (this.scores != null) {
      this.scores.load();
    }
    
    this.strategy = this.table.createStrategies().random();
  }
  
  public void setRules(Rules rules) { this.rules = rules; }
  
  /**
   * Receives signed score changes from takeCard; it does nothing here.
   */
  public void addScore(int phase) {}

  public static interface ClearListener {
    void onClear(int column);
  }
  
  public static interface LayoutListener {
    void onLayout(int column);
  }
  
  public static interface TurnListener {
    void onTurn();
  }
  
  public static interface PickListener {
    void onPicked();
  }
  
  public static interface DiscardListener {
    void onDiscard();
  }
  
  public static interface MeldListener {
    void onMeld();
  }
  
  public interface GiveListener {
    void onGiven();
  }
  
  public interface Rules {}
}

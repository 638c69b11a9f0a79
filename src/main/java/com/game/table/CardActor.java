package com.game.table;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.input.LeftClickListener;
import com.fendatia.model.Card;
import com.fendatia.model.Deck;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.theme.Theme;
import com.game.ui.UiUtils;
import com.badlogic.gdx.e.a.a.a_2;
import com.badlogic.gdx.e.a.b.d;
import com.badlogic.gdx.e.a.c.j;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.graphics.m;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.Timer;

public class CardActor extends e
{
    
    /**
     * UP means the card is raised out of its column, DOWN that it rests at the column's baseline.
     */
    public static enum State
    {
        UP, DOWN
    };
    
    public interface Listener
    {
        public void onToggle(boolean raise, boolean quick);
    };
    
    
    /**
     * Shared by every card; when set, clicking raises only that card and leaves the rest of the
     * column alone.
     */
    public static boolean quickFlip = false;
    
    public d view;
    public CardStack column;
    com.badlogic.gdx.e.a.a_2 slideAction;
    public boolean scheduled;
    
    Listener listener;
    boolean active;
    /**
     * Minus one means a normal card; zero makes a click undo, any higher value makes it redo.
     */
    int targetIndex;
    
    public State state;
    
    public CardActor()
    {
        view = new d(AssetLoader.getTexture(AssetLoader.getCardPath(0)));
        // center origin
        view.c(1);
        b(view);
        
        addListeners();
        reset();
    };
    
    
    public void setSprite(m texture)
    {
        j drawable = new j(new com.badlogic.gdx.graphics.g2d.m(texture));
        view.a(drawable);
    };
    
    
    
    void addListeners()
    {
        view.a(new LeftClickListener() {
            @Override
            public void b(f event, float x, float y)
            {
                handleClick();
            }
        });
    };
    
    
    void handleClick()
    {
        // The undo and redo shortcut takes priority and skips the active check.
        if(targetIndex > -1)
        {
            if(targetIndex == 0)
                GameHud.instance.undoMove();
            else
                GameHud.instance.redoMove();
            
            return;
        };
        
        if(! active)
            return;
        
        if(! quickFlip)
        {
            /// lower the other cards of the column and raise this one
            if(state == State.DOWN)
                raiseAll();
            else{
                lowerAndNotify();
            };
        }
        else
        {
            /// raise this card, leaving the others as they are
            if(state == State.DOWN)
                raiseAndNotify();
            else{
                lowerAndNotify();
            }
        };
    };
    
    public void raiseAndNotify()
    {
        // Stops any running slide so it cannot pull the card back down during the raise.
        if(slideAction != null)
            view.b(slideAction);
        
        // Raised cards sit 60 units above the resting height used by lower.
        view.a(a_2.a(
            view.j(), 
            column.k() - column.cardHeight/2 + 60, 0.2f
        ));
        
        /// notify listener of toggle
        notifyListener(true);
        
        state = State.UP;
    };
    
    /**
     * Unlike lowerAndNotify, this does not call the listener.
     */
    public void lower()
    {
        view.a(a_2.a(
            view.j(), 
            column.k() - column.cardHeight/2, 0.2f
        ));
        
        state = State.DOWN;
    };
    
    void raiseAll()
    {
        // Every card, including this one, is lowered without notice, so only one card stays raised
        // and the listener hears only the raise.
        for(CardActor card : column.cards)
        {
            card.view.a(a_2.a(
                card.view.j(), 
                column.k() - column.cardHeight/2, 0.2f
            ));
            
            card.state = State.DOWN;
        };
        
        // raise selected
        view.a(a_2.a(
            view.j(), 
            column.k() - column.cardHeight/2 + 60, 0.2f
        ));
        
        /// notify listener of toggle
        notifyListener(true);
        
        state = State.UP;
    };
    
    void lowerAndNotify()
    {
        view.a(a_2.a(
            view.j(), 
            column.k() - column.cardHeight/2, 0.2f
        ));
        
        /// notify listener of toggle
        notifyListener(false);
        
        state = State.DOWN;
    };
    
    public void setColumn(CardStack column)
    {
        this.column = column;
    };
    
    public void setActive(boolean active)
    {
        this.active = active;
    };
    
    
    public void setFace(boolean revealed, Card card)
    {
        j drawable;
        
        if(! revealed)
            drawable = new j(new com.badlogic.gdx.graphics.g2d.m(Theme.instance.background));
        else
            drawable = new j(new com.badlogic.gdx.graphics.g2d.m(AssetLoader.getTexture(AssetLoader.getCardPath(Deck.instance.indexOfCard(card)))));
        
        view.a(drawable);
    };
    
    /**
     * Staggered by index, 0.1 seconds per step; the scheduled flag makes repeat calls a no-op
     * until reset.
     */
    public void revealAfter(final Card card, int i)
    {
        if(scheduled)
            return;
        
        scheduled = true;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run()
            {
              if(card == null)
                  return;
                
            view.a(
              a_2.a(
                a_2.c(0f, 1f, 0.2f), 
                a_2.a(new Runnable() { public void run() {
                    view.a( 
                      a_2.b(
                        a_2.c(1f, 1f, 0.2f), 
                        a_2.a(new Runnable() { public void run() {
                          // Checked at the end of the flip, so the back stays visible when faces
                          // are hidden.
                          if(! GameTable.instance.model.running)
                              return;

                          j drawable = new j(new com.badlogic.gdx.graphics.g2d.m(AssetLoader.getTexture(AssetLoader.getCardPath(Deck.instance.indexOfCard(card)))));
                          view.a(drawable);
                        }})
                      )
                    );
                }})
              )
            );
            }
        }, i * 0.1f);
    };
    
    public void moveTo(float w, float h)
    {
        view.a(a_2.b(
            w, h, 0.4f
        ));
        
        // center origin
        view.c(1);
    };
    
    public void slideTo(float x, float y)
    {
        // Kept so raiseAndNotify can cancel this slide.
        slideAction = a_2.a(x, y, 0.4f);
        
        view.a(slideAction);
    };
    
    public void notifyListener(boolean flick)
    {
        if(listener != null)
            listener.onToggle(flick, quickFlip);
    };
    
    public void setListener(Listener callback)
    {
        listener = callback;
    };
    
    public void setFrame(int index)
    {
        view.a(Theme.instance.colors[index]);
    };
    
    public void setTargetIndex(int i)
    {
        targetIndex = i;
    };
    
    /**
     * Returns the card to a face down, inactive, lowered state at 0.7 of the background size,
     * clearing any queued actions.
     */
    public void reset()
    {
        view.b();
        
        if(Theme.instance.background != null)
        {
            view.a(
                new j(new com.badlogic.gdx.graphics.g2d.m(Theme.instance.background))
            );
            
            view.c(
                Theme.instance.background.a(),
                Theme.instance.background.b()
            );
            
            UiUtils.scaleSize(view, 0.7f);
        };
        
        setFrame(0);
        scheduled = false;
        active = false;
        state = State.DOWN;
        targetIndex = -1;
    };
    
    public void shake()
    {
        w();
        
        // Picks a point within 20 units of the column's position on each axis, plus a random
        // rotation.
        l vertex = new l(
          column.j() + (float) (Math.random() * 40 + -20), 
          column.k() + (float) (Math.random() * 40 + -20)
        );
        
        view.a(a_2.b(
          a_2.a(
            (float) (Math.random() * 360 + 0), 0.5f
          ), 
          a_2.a(
            vertex.d, vertex.e, 1, 0.5f
          )
        ));
        
    }
    
}

/*
 * Shows one table card as a scene2d group wrapping a single image, which carries every animation,
 * texture swap and click. A click either asks GameHud to draw or take a card, or raises and lowers
 * the card within its CardStack, and the Listener hears of each such toggle. CardStack places
 * cards by sliding the image, while this class lifts them 60 units above the stack's resting line.
 * The shared static multiSelect decides whether raising one card first lowers the rest of its
 * column. reset returns a card to face down, inactive and not a pick target, so a card can be
 * reused.
 */
package com.game.table;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.input.LeftClickListener;
import com.fendatia.model.Card;
import com.fendatia.model.Deck;
import com.soltedor.game.play.GameHud;
import com.soltedor.game.play.GameTable;
import com.soltedor.game.theme.Theme;
import com.game.ui.UiUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;

public class CardActor extends Group
{
    
    public static enum State
    {
        UP, DOWN
    };
    
    public interface Listener
    {
        public void onToggle(boolean raise, boolean multi);
    };
    
    
    /**
     * Shared by every card: when true, clicks toggle cards independently, and the flag is also
     * passed on to the listener.
     */
    public static boolean multiSelect = false;
    
    public Image view;
    public CardStack column;
    /**
     * Last slide started by slideTo, kept so raiseAndNotify can cancel it before raising.
     */
    Action slideAction;
    /**
     * Set by revealAfter so a card schedules at most one reveal until reset clears it.
     */
    public boolean scheduled;
    
    Listener listener;
    /**
     * Cards with active false ignore ordinary clicks; only the pick target shortcut still works
     * for them.
     */
    boolean active;
    /**
     * Minus one means a normal card; zero makes a click draw, any higher value makes it take.
     */
    int pickTarget;
    
    public State state;
    
    public CardActor()
    {
        // The image starts on the card path 0 texture; reset then swaps in the theme's card back
        // when one is loaded.
        view = new Image(AssetLoader.getTexture(AssetLoader.getCardPath(0)));
        // center origin
        view.setOrigin(Align.center);
        addActor(view);
        
        addListeners();
        // Runs last, after the view exists, because it clears and resizes the view and sets every
        // state field.
        reset();
    };
    
    
    public void setSprite(Texture texture)
    {
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(texture));
        view.setDrawable(drawable);
    };
    
    
    
    void addListeners()
    {
        view.addListener(new LeftClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                handleClick();
            }
        });
    };
    
    
    void handleClick()
    {
        // The draw and take shortcut takes priority and skips the active check.
        if(pickTarget > -1)
        {
            if(pickTarget == 0)
                GameHud.instance.drawCard();
            else
                GameHud.instance.takeCard();
            
            return;
        };
        
        // Inactive cards stop here, so neither raising nor lowering reaches the listener.
        if(! active)
            return;
        
        if(! multiSelect)
        {
            /// lower the other cards of the column and raise this one
            if(state == State.DOWN)
                raiseAlone();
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
        // A slide still running would keep moving the image and fight the raise, so it is removed
        // first.
        if(slideAction != null)
            view.removeAction(slideAction);
        
        // Raised height is the resting line column.getY() - cardHeight/2 plus 60; with a column at
        // y 100 and cardHeight 200 the card moves from y 0 to y 60 over 0.2 seconds.
        view.addAction(Actions.moveTo(
            view.getX(), 
            column.getY() - column.cardHeight/2 + 60, 0.2f
        ));
        
        /// notify listener of toggle
        notifyListener(true);
        
        state = State.UP;
    };
    
    /**
     * Unlike lowerAndNotify, the listener is not told of this move.
     */
    public void lower()
    {
        view.addAction(Actions.moveTo(
            view.getX(), 
            column.getY() - column.cardHeight/2, 0.2f
        ));
        
        state = State.DOWN;
    };
    
    void raiseAlone()
    {
        // Every card in the column, this one included, goes back down with state DOWN; the others
        // are lowered without notification, so the listener only hears of this card's raise.
        for(CardActor card : column.cards)
        {
            card.view.addAction(Actions.moveTo(
                card.view.getX(), 
                column.getY() - column.cardHeight/2, 0.2f
            ));
            
            card.state = State.DOWN;
        };
        
        // raise selected
        view.addAction(Actions.moveTo(
            view.getX(), 
            column.getY() - column.cardHeight/2 + 60, 0.2f
        ));
        
        /// notify listener of toggle
        notifyListener(true);
        
        state = State.UP;
    };
    
    void lowerAndNotify()
    {
        view.addAction(Actions.moveTo(
            view.getX(), 
            column.getY() - column.cardHeight/2, 0.2f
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
        TextureRegionDrawable drawable;
        
        if(! revealed)
            drawable = new TextureRegionDrawable(new TextureRegion(Theme.instance.cardBack));
        else
            drawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture(AssetLoader.getCardPath(Deck.instance.indexOfCard(card)))));
        
        view.setDrawable(drawable);
    };
    
    /**
     * Flips the card face up after i tenths of a second, so a loop passing 0, 1, 2 reveals cards
     * in a staggered row.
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
              // A null card ends the task but leaves scheduled true, so later calls do nothing
              // until reset.
              if(card == null)
                  return;
                
            // The image squashes to zero width over 0.2 seconds, then grows back over 0.2 seconds,
            // with the face texture swapped in as the growth begins.
            view.addAction(
              Actions.sequence(
                Actions.scaleTo(0f, 1f, 0.2f), 
                Actions.run(new Runnable() { public void run() {
                    view.addAction( 
                      Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.2f), 
                        Actions.run(new Runnable() { public void run() {
                          // If the game model is no longer running, the card keeps its current
                          // texture.
                          if(! GameTable.instance.model.running)
                              return;

                          TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(AssetLoader.getTexture(AssetLoader.getCardPath(Deck.instance.indexOfCard(card)))));
                          view.setDrawable(drawable);
                        }})
                      )
                    );
                }})
              )
            );
            }
        }, i * 0.1f);
    };
    
    public void resizeTo(float w, float h)
    {
        // Size animates over 0.4 seconds, the same time slideTo uses for a move.
        view.addAction(Actions.sizeTo(
            w, h, 0.4f
        ));
        
        // center origin
        view.setOrigin(Align.center);
    };
    
    public void slideTo(float x, float y)
    {
        slideAction = Actions.moveTo(x, y, 0.4f);
        
        view.addAction(slideAction);
    };
    
    public void notifyListener(boolean raised)
    {
        // Without a listener, toggles only move the card.
        if(listener != null)
            listener.onToggle(raised, multiSelect);
    };
    
    public void setListener(Listener callback)
    {
        listener = callback;
    };
    
    public void setTint(int index)
    {
        // index selects an entry of Theme.instance.colors; reset uses 0.
        view.setColor(Theme.instance.colors[index]);
    };
    
    public void setPickTarget(int i)
    {
        pickTarget = i;
    };
    
    public void reset()
    {
        // Clearing actions also drops any half-finished slide, raise or flip.
        view.clearActions();
        
        // Without a loaded card back the image keeps its current texture and size.
        if(Theme.instance.cardBack != null)
        {
            view.setDrawable(
                new TextureRegionDrawable(new TextureRegion(Theme.instance.cardBack))
            );
            
            view.setSize(
                Theme.instance.cardBack.getWidth(),
                Theme.instance.cardBack.getHeight()
            );
            
            // Shrinks to 70 percent of the back texture, so a 100 by 140 back gives a 70 by 98
            // card.
            UiUtils.scaleSize(view, 0.7f);
        };
        
        setTint(0);
        // Clearing scheduled lets revealAfter run again for this reused card.
        scheduled = false;
        active = false;
        state = State.DOWN;
        pickTarget = -1;
    };
    
    public void shake()
    {
        // Brought to the front so the scattered card is drawn over its neighbours.
        toFront();
        
        // Target is the column position plus a random offset from -20 up to 20 on each axis.
        Vector2 vertex = new Vector2(
          column.getX() + (float) (Math.random() * 40 + -20), 
          column.getY() + (float) (Math.random() * 40 + -20)
        );
        
        // Over 0.5 seconds the image turns to a random angle from 0 up to 360 degrees while its
        // centre moves to that target.
        view.addAction(Actions.parallel(
          Actions.rotateTo(
            (float) (Math.random() * 360 + 0), 0.5f
          ), 
          Actions.moveToAligned(
            vertex.x, vertex.y, Align.center, 0.5f
          )
        ));
        
    }
    
}

/*
 * Lays out a group of CardActors sharing one card size, sliding every card into a fan or a pile
 * around the stack's own position. Cards live in the holder group, and their order in the cards
 * array sets both their z order and their place in each fan. cardWidth and cardHeight come from
 * the card path 0 texture times scale. syncHolder moves holder so its coordinates match the
 * stage's, and the layouts aim cards at targets built from getX() and getY().
 */
package com.game.table;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;

public class CardStack extends Group
{
    
    public Array<CardActor> cards;
    public float cardWidth, cardHeight;
    public float scale;
    
    Group holder;
    public int count;
    
    public CardStack(float scale, int size)
    {
        this.scale = scale;
        count = size;
        
        CardActor card = new CardActor();
        
        card.setSprite(AssetLoader.getTexture(AssetLoader.getCardPath(0)));
        
        // With a 100 by 140 texture and scale 0.45, cards measure 45 by 63.
        cardWidth = AssetLoader.getTexture(AssetLoader.getCardPath(0)).getWidth() * scale;
        cardHeight = AssetLoader.getTexture(AssetLoader.getCardPath(0)).getHeight() * scale;
        
        cards = new Array<CardActor>();
        
        card.view.setSize(cardWidth, cardHeight);
        card.view.setPosition(
            getX() - cardWidth / 2f,
            getY() - cardHeight / 2f
        );
        
        // Cards go into holder rather than into the stack itself so syncHolder can move them all
        // at once.
        holder = new Group();
        addActor(holder);
    };
    
    public void addCard(CardActor card)
    {
        cards.add(card);
        
        card.setColumn(this);
        // Setting the column matters because the card's raise and lower moves measure from it.
        holder.addActor(card);
    };
    
    public void fanOutAnimated(float spread)
    {
        int mid = cards.size / 2;
        // mid is the middle index and center is 1 for an even count, 0 for an odd one; with 4
        // cards the offsets are -1.5, -0.5, 0.5 and 1.5 times cardWidth * spread, and with 3 cards
        // -1, 0 and 1, so the fan is centred on the stack.
        int center = (cards.size + 1) % 2;
        
        for(final CardActor card : cards)
        {
            card.resizeTo(cardWidth, cardHeight);
            final int i = cards.indexOf(card, false);
            // Z index by position draws later cards over earlier ones.
            card.setZIndex(i);
            final float offset = (i - mid) * cardWidth * spread +
                    center * spread * cardWidth / 2f;
            
            // start below the stack, then slide up one by one
            card.slideTo(
                    getX() - cardWidth / 2f + offset,
                    getY() - cardHeight / 2f - 400);
            
            // After 0.5 seconds, when the 0.4 second slide down has ended, each card waits a
            // further 0.2 seconds per index before swinging up over 0.5 seconds, so index 3 starts
            // rising at 1.1 seconds.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run()
                {
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run()
                        {
                        card.view.addAction(Actions.moveTo(
                            getX() - cardWidth / 2f + offset,
                            getY() - cardHeight / 2f,
                            0.5f, Interpolation.swingOut
                        ));
                        }
                    }, cards.indexOf(card, false) * 0.2f);
                }
            }, 0.5f);
        };
    };
    
    public void fanUp(float spread)
    {
        int mid = cards.size / 2;
        int center = (cards.size + 1) % 2;
        
        for(CardActor card : cards)
        {
            card.resizeTo(cardWidth, cardHeight);
            int i = cards.indexOf(card, false);
            card.setZIndex(i);
            final float offset = (i - mid) * cardWidth * spread +
                    center * spread * cardWidth / 2f;
            
            float ty;
            // A raised card of an active selection keeps its current height and dealStage is
            // centred horizontally on that card; every other card goes to the resting line.
            if(card.state == CardActor.State.UP && card.active)
            {
                ty = card.view.getY();
                GameTable.instance.dealStage.setPosition(
                    getX() - cardWidth / 2f + offset + card.view.getWidth() / 2,
                    GameTable.instance.dealStage.getY(Align.center), Align.center
                );
            }
            else
            {
                ty = getY() - cardHeight / 2f;
            }
            
            card.slideTo(
                getX() - cardWidth / 2f + offset,
                ty
            );
        };
    };
    
    public void fanRight(float spread)
    {
        for(CardActor card : cards)
        {
            card.resizeTo(cardWidth, cardHeight);
            int i = cards.indexOf(card, false);
            card.setZIndex(i);
            // The first card sits at the stack position and each later one steps right by
            // cardWidth * spread.
            final float offset = i * cardWidth * spread;
            
            card.slideTo(
                    getX() - cardWidth / 2f + offset,
                    getY() - cardHeight / 2f);
        };
    };
    
    public void fanLeft(float spread)
    {
        for(CardActor card : cards)
        {
            card.resizeTo(cardWidth, cardHeight);
            int i = cards.indexOf(card, false);
            card.setZIndex(i);
            // The last card sits at the stack position; with 3 cards and spread 0.5 the offsets
            // are -1, -0.5 and 0 cardWidth.
            final float offset = (i - cards.size + 1) * cardWidth * spread;
            
            card.slideTo(
                    getX() - cardWidth / 2f + offset,
                    getY() - cardHeight / 2f);
        };
    };
    
    public void fanDown(float spread)
    {
        int mid = cards.size / 2;
        int center = (cards.size + 1) % 2;
        
        for(int i = 0; i < cards.size; i++)
        {
            CardActor card = cards.get(i);
            card.resizeTo(cardWidth, cardHeight);
            int idx = cards.indexOf(card, false);
            // toBack in index order leaves the last card at the back, so lower indices are drawn
            // on top.
            card.toBack();
            // Same centred offsets as fanUp, but measured in cardHeight along y.
            final float offset = (idx - mid) * cardHeight * spread +
                    center * spread * cardHeight / 2f;
            
            card.slideTo(
                    getX() - cardWidth / 2f,
                    getY() - cardHeight / 2f + offset);
        };
    };
    
    public void stackCards()
    {
        for(CardActor card : cards)
        {
            card.resizeTo(cardWidth, cardHeight);
            // All cards go to one spot; z order stays as last set.
            card.slideTo(
                    getX() - cardWidth / 2f,
                    getY() - cardHeight / 2f);
        };
    };
    
    public void syncHolder()
    {
        // Holder moves to where the stage origin lies in this stack's coordinates, so its child
        // positions line up with stage positions when no parent is rotated or scaled.
        Vector2 vertex = stageToLocalCoordinates(new Vector2(0f, 0f));
        
        holder.setPosition(vertex.x, vertex.y);
    };
    
    public void clearCards()
    {
        // Children leave the holder and the array together, so the two stay in step.
        holder.clearChildren();
        cards.clear();
    };
}

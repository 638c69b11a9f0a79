package com.game.table;

import com.soltedor.game.assets.AssetLoader;
import com.soltedor.game.play.GameTable;
import com.badlogic.gdx.e.a.a.a_2;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.math.l;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

public class CardStack extends e
{
    
    public Array<CardActor> cards;
    public float cardWidth, cardHeight;
    public float scale;
    
    e holder;
    public int count;
    
    public CardStack(float scale, int size)
    {
        this.scale = scale;
        count = size;
        
        // This card is sized and positioned but never added to the stack or its holder.
        CardActor card = new CardActor();
        
        card.setSprite(AssetLoader.getTexture(AssetLoader.getCardPath(0)));
        
        // Card size comes from the card texture at index 0 times the scale, so every card in a
        // stack is laid out with that size.
        cardWidth = AssetLoader.getTexture(AssetLoader.getCardPath(0)).a() * scale;
        cardHeight = AssetLoader.getTexture(AssetLoader.getCardPath(0)).b() * scale;
        
        cards = new Array<CardActor>();
        
        card.view.c(cardWidth, cardHeight);
        card.view.a(
            j() - cardWidth / 2f,
            k() - cardHeight / 2f
        );
        
        holder = new e();
        b(holder);
    };
    
    public void addCard(CardActor card)
    {
        cards.add(card);
        
        card.setColumn(this);
        holder.b(card);
    };
    
    public void fanOutAnimated(float spread)
    {
        // For an even count, center is 1 and shifts every card half a slot so the spread stays
        // centered; with 4 cards at spread 1 the offsets are -1.5, -0.5, 0.5 and 1.5 card widths.
        int mid = (int) (cards.size / 2);
        int center = (cards.size + 1) % 2;
        
        for(final CardActor card : cards)
        {
            card.moveTo(cardWidth, cardHeight);
            final int i = cards.indexOf(card, false);
            card.d(i);
            final float offset = (i - mid) * cardWidth * spread +
                    center * spread * cardWidth / 2f;
            
            // start below the stack, then slide up one by one
            card.slideTo(
                    j() - cardWidth / 2f + offset,
                    k() - cardHeight / 2f - 400);
            
            Timer.schedule(new Timer.Task() {
                @Override
                public void run()
                {
                    // After a fixed 0.5 second wait each card rises 0.2 seconds after the one
                    // before it.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run()
                        {
                        card.view.a(a_2.a(
                            j() - cardWidth / 2f + offset,
                            k() - cardHeight / 2f,
                            0.5f, com.badlogic.gdx.math.e.M
                        ));
                        }
                    }, cards.indexOf(card, false) * 0.2f);
                }
            }, 0.5f);
        };
    };
    
    public void fanUp(float spread)
    {
        int mid = (int) (cards.size / 2);
        int center = (cards.size + 1) % 2;
        
        for(CardActor card : cards)
        {
            card.moveTo(cardWidth, cardHeight);
            int i = cards.indexOf(card, false);
            card.d(i);
            final float offset = (i - mid) * cardWidth * spread +
                    center * spread * cardWidth / 2f;
            
            float ty;
            // A raised active card keeps its height, and the deal stage is moved to sit above it.
            if(card.state == CardActor.State.UP && card.active)
            {
                ty = card.view.k();
                GameTable.instance.dealStage.a(
                    j() - cardWidth / 2f + offset + card.view.l() / 2,
                    GameTable.instance.dealStage.b(1), 1
                );
            }
            else
            {
                ty = k() - cardHeight / 2f;
            }
            
            card.slideTo(
                j() - cardWidth / 2f + offset,
                ty
            );
        };
    };
    
    public void fanRight(float spread)
    {
        for(CardActor card : cards)
        {
            card.moveTo(cardWidth, cardHeight);
            int i = cards.indexOf(card, false);
            card.d(i);
            // Cards extend right from the first one at the stack's position.
            final float offset = i * cardWidth * spread;
            
            card.slideTo(
                    j() - cardWidth / 2f + offset,
                    k() - cardHeight / 2f);
        };
    };
    
    public void fanLeft(float spread)
    {
        for(CardActor card : cards)
        {
            card.moveTo(cardWidth, cardHeight);
            int i = cards.indexOf(card, false);
            card.d(i);
            // The last card ends at the stack's position and earlier ones extend to the left.
            final float offset = (i - cards.size + 1) * cardWidth * spread;
            
            card.slideTo(
                    j() - cardWidth / 2f + offset,
                    k() - cardHeight / 2f);
        };
    };
    
    public void fanDown(float spread)
    {
        int mid = (int) (cards.size / 2);
        int center = (cards.size + 1) % 2;
        
        for(int i = 0; i < cards.size; i++)
        {
            CardActor card = cards.get(i);
            card.moveTo(cardWidth, cardHeight);
            int idx = cards.indexOf(card, false);
            card.x();
            // Uses card height, so the cards spread vertically.
            final float offset = (idx - mid) * cardHeight * spread +
                    center * spread * cardHeight / 2f;
            
            card.slideTo(
                    j() - cardWidth / 2f,
                    k() - cardHeight / 2f + offset);
        };
    };
    
    public void stackCards()
    {
        for(CardActor card : cards)
        {
            card.moveTo(cardWidth, cardHeight);
            card.slideTo(
                    j() - cardWidth / 2f,
                    k() - cardHeight / 2f);
        };
    };
    
    public void syncHolder()
    {
        l vertex = a(new l(0f, 0f));
        
        holder.a(vertex.d, vertex.e);
    };
    
    public void clearCards()
    {
        // Empties the holder before the list, so the cards leave the scene as well as the stack.
        holder.C();
        cards.clear();
    };
}

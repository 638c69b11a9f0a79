/*
 * Represents one seat at the table: a hand, a discard and a taken column plus three meld columns,
 * each a CardStack. The seat index picks the hand scale, the row layout used for the melds and how
 * the hand is fanned. After the columns are positioned, layoutAll resyncs each holder so cards can
 * be placed in stage coordinates.
 */
package com.game.table;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fendatia.model.MeldSet;

public class Player extends Group
{
    
    public CardStack handColumn;
    public CardStack discardColumn;
    public CardStack takenColumn;
    
    
    public CardStack[] meldColumns;
    
    public String name;
    
    public int playerIndex;
    
    public Player(int index)
    {
        playerIndex = index;
        // Default name built from the index, so seat 2 is Player2.
        name = "Player" + playerIndex;
        
        // Only player 0 gets a full scale hand column; the others use a smaller 0.45 scale.
        if(playerIndex != 0)
            handColumn = new CardStack(0.45f, 5);
        else
            handColumn = new CardStack(1, 5);
        discardColumn = new CardStack(0.55f, 1);
        // The taken column shares the hand column's scale.
        takenColumn = new CardStack(handColumn.scale, 1);

        // The three meld columns get counts 2, 3 and 4, all at a 0.45 scale.
        meldColumns = new CardStack[3];
        
        for(int i = 0; i < 3; i++)
        {
            CardStack stack = new CardStack(0.45f, i + 2);
            meldColumns[i] = stack;
        };
        
        init();
        linkColumns();
    };
    
    public CardStack getColumn(int i)
    {
        // Only indices 0 to 2 map to a column; meld columns are not reachable here and any other
        // index gives null.
        if(i == 0)
            return handColumn;
        else if(i == 1)
            return discardColumn;
        else if(i == 2)
            return takenColumn;
        
        return null;
    };
    
    public void clearColumns(int i)
    {        
        // Indices up to 2 clear that one column; any higher index clears all three meld columns at
        // once.
        if(i <= 2)
            getColumn(i).clearCards();
        else
            for(CardStack column : meldColumns)
                column.clearCards();
    };
    
     void init()
    {
        switch(playerIndex)
        {
            case 0:
            {
                break;
            }
            
            case 1:
            {
                break;
            }
            
            case 2:
            {
                break;
            }
            
            case 3:
            {
                break;
            }
        }
    };
    
    /**
     * add the columns as children, the hand column
     * last so it is drawn on top
     */
    void linkColumns()
    {
        addActor(discardColumn);
        addActor(takenColumn);
            
            
        for(int i = 0; i < 3; i++)
            addActor(meldColumns[i]);

        addActor(handColumn);
    };


    void mergeSingle(MeldSet meldSet)
    {
        // With exactly one meld, cards in meld column 0 move to column 1; addCard reparents each
        // card into column 1's holder, and column 0's array is cleared only after the loop so the
        // loop still has its cards.
        if(meldSet.melds.size == 1)
        {
            for(CardActor card : meldColumns[0].cards)
                meldColumns[1].addCard(card);

            meldColumns[0].clearCards();
        };
    };
    
    public void refreshLayout(MeldSet meldSet)
    {
        mergeSingle(meldSet);
        
        for(int i = 0; i < 3; i++)
        {
            CardStack column = meldColumns[i];

            // Seats 0 and 2 fan melds sideways around the centre, seat 1 fans them to the left of
            // its stack, and any other seat to the right.
            if(playerIndex == 0 || playerIndex == 2)
                column.fanUp(0.5f);
            else if(playerIndex == 1)
                column.fanLeft(0.5f);
            else
                column.fanRight(0.5f);
        }
    };
    
    public void fanHand()
    {
        // The hand column of player 0 is not fanned here.
        if(playerIndex == 0)
            return;
        
        // Seat 2 fans the hand across; the other seats spread it vertically with 0.7 spacing.
        if(playerIndex == 2)
            handColumn.fanUp(0.5f);
        else
            handColumn.fanDown(0.7f);
    };
    
    public void clearAll()
    {
        handColumn.clearCards();
        takenColumn.clearCards();
        discardColumn.clearCards();
        
        for(CardStack stack : meldColumns)
            stack.clearCards();
    };
    
    public void layoutAll()
    {
        // Each holder should be synced after its column has its final position, since it reads the
        // column's stage transform.
        handColumn.syncHolder();
        discardColumn.syncHolder();
        takenColumn.syncHolder();
        
        for(int i = 0; i < 3; i++)
            meldColumns[i].syncHolder();
    };
    
}

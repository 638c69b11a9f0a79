package com.game.table;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fendatia.model.MeldSet;

public class Player extends Group
{
    
    public CardStack mainColumn;
    public CardStack sideColumn;
    public CardStack reserveColumn;
    
    
    public CardStack[] columns;
    
    public String name;
    
    public int playerIndex;
    
    public Player(int index)
    {
        playerIndex = index;
        name = "Player" + playerIndex;
        
        // Only player 0 gets a full scale main column; the others use a smaller 0.45 scale.
        if(playerIndex != 0)
            mainColumn = new CardStack(0.45f, 5);
        else
            mainColumn = new CardStack(1, 5);
        sideColumn = new CardStack(0.55f, 1);
        // The reserve column shares the main column's scale.
        reserveColumn = new CardStack(mainColumn.scale, 1);

        columns = new CardStack[3];
        
        for(int i = 0; i < 3; i++)
        {
            CardStack stack = new CardStack(0.45f, i + 2);
            columns[i] = stack;
        };
        
        init();
        linkColumns();
    };
    
    /**
     * Returns only the three named stacks; any other index gives null.
     */
    public CardStack getColumn(int i)
    {
        if(i == 0)
            return mainColumn;
        else if(i == 1)
            return sideColumn;
        else if(i == 2)
            return reserveColumn;
        
        return null;
    };
    
    public void clearColumns(int i)
    {        
        // Any index above 2 clears the three meld columns instead of a single stack; a negative
        // index reaches getColumn and gets null.
        if(i <= 2)
            getColumn(i).clearCards();
        else
            for(CardStack column : columns)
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
     * add the columns as children, the main column
     * last so it is drawn on top
     */
    void linkColumns()
    {
        addActor(sideColumn);
        addActor(reserveColumn);
            
            
        for(int i = 0; i < 3; i++)
            addActor(columns[i]);

        addActor(mainColumn);
    };


    void mergeSingle(MeldSet meldSet)
    {
        // With a single meld, the first column's cards are moved into the second before that
        // column is cleared.
        if(meldSet.melds.size == 1)
        {
            for(CardActor card : columns[0].cards)
                columns[1].addCard(card);

            columns[0].clearCards();
        };
    };
    
    public void refreshLayout(MeldSet meldSet)
    {
        mergeSingle(meldSet);
        
        for(int i = 0; i < 3; i++)
        {
            CardStack column = columns[i];

            // Players 0 and 2 fan upward and center; 1 fans to the left, the rest to the right.
            if(playerIndex == 0 || playerIndex == 2)
                column.fanUp(0.5f);
            else if(playerIndex == 1)
                column.fanLeft(0.5f);
            else
                column.fanRight(0.5f);
        }
    };
    
    public void fanMain()
    {
        // The main column of player 0 is not fanned here.
        if(playerIndex == 0)
            return;
        
        if(playerIndex == 2)
            mainColumn.fanUp(0.5f);
        else
            mainColumn.fanDown(0.7f);
    };
    
    public void clearAll()
    {
        mainColumn.clearCards();
        reserveColumn.clearCards();
        sideColumn.clearCards();
        
        for(CardStack stack : columns)
            stack.clearCards();
    };
    
    public void layoutAll()
    {
        mainColumn.syncHolder();
        sideColumn.syncHolder();
        reserveColumn.syncHolder();
        
        for(int i = 0; i < 3; i++)
            columns[i].syncHolder();
    };
    
}

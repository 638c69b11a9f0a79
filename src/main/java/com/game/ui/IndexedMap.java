/*
 * A LinkedHashMap whose getEntry walks entries in insertion order to reach a position, returning
 * null past the end.
 */
package com.game.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class IndexedMap<K, V> extends LinkedHashMap<K, V>
{
    public Map.Entry<K,V> getEntry(int index)
    {
        int i = 0;
        for(Map.Entry<K,V> entry : entrySet())
        {
            if(i++ == index)
                return entry;
        };
        
        return null;
    };
    
}

/*
 * Assigns int indexes to strings: getOrAddIndex returns the index of an equal stored string, or
 * stores the string under the current size.
 */
package com.altenex.audio;

public class IntStringMap extends IntHashMap
{
    public int getOrAddIndex(String s){
        IntHashMapEntry entry =findEntry(s);
        if(entry!=null)
           return entry.getKey();

        int i = size();
        putValue(i, s);
        return i;
    }

    public void assignIndex(String s,int i){
          putValue(i,s);
    }

    public String getString(int i){
        return (String)getValue(i);
    }

}

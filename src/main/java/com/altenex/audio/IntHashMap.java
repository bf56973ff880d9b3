/*
 * Maps int keys to non-null values using chained buckets, where each key serves as its own hash,
 * masked non-negative and taken modulo the bucket count. The int-keyed methods do the real work,
 * and the Map methods accept only Number keys, convert them with intValue and delegate to them.
 * Adding a new key once count reaches threshold grows the table through rehash and retries. keySet
 * and values return fresh collections built with IntHashMapIterator, and entrySet always throws.
 */
package com.altenex.audio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class IntHashMap implements Map
{
	private int count;
	private float loadFactor;
	/**
	 * Entry count at which the next new key triggers rehash; it is capacity times loadFactor,
	 * truncated.
	 */
	private int threshold;
	private IntHashMapEntry buckets[];

	private static final String[] STRINGS = {decode(""), decode(""), decode("")};

	// XOR-decodes a stored string constant
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;++i)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 43; break;
				case 1: key = 89; break;
				case 2: key = 78; break;
				case 3: key = 72; break;
				default: key = 3; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public IntHashMap(int initialCapacity, float loadFactor) {
	    if ( (initialCapacity<=0) || (loadFactor<=0.0) ){throw new IllegalArgumentException();}
	    this.loadFactor = loadFactor;
	    buckets = new IntHashMapEntry[initialCapacity];
	    // With the defaults of 101 buckets and 0.75, the threshold is (int)75.75 = 75.
	    threshold = (int)(initialCapacity * loadFactor);
	}


	public IntHashMap(){this(101,(float) 0.75);}

  	protected void rehash() {
	    int oldCapacity = buckets.length;
	    IntHashMapEntry oldBuckets[] = buckets;
	    // Capacity grows to twice plus one, so 101 becomes 203 with a new threshold of (int)152.25
	    // = 152.
	    int newCapacity = oldCapacity * 2 + 1;
	    IntHashMapEntry newBuckets[] = new IntHashMapEntry[newCapacity];
	    threshold = (int)(newCapacity * loadFactor);
	    buckets = newBuckets;
	    // Entries are relinked rather than recreated, and each is pushed onto the head of its new
	    // chain.
	    for(int i=oldCapacity; i-->0;)
	    {
			for(IntHashMapEntry old = oldBuckets[i];old!=null;)
			{
				IntHashMapEntry e = old;
				old = old.next;
				int index = (e.hash &0x7FFFFFFF) % newCapacity;
				e.next=newBuckets[index];
				newBuckets[index]=e;
			}
	    }
  	}

	public final boolean hasIntKey(int n)
	{
		// Masking the sign bit keeps the index non-negative; key -1 becomes 2147483647, which
		// lands in bucket 33 of 101.
		int rh = (n & 0x7FFFFFFF) % buckets.length;
		for(IntHashMapEntry r = buckets[rh];r != null;r = r.next)
		{
			if((r.hash == n) && (r.key == n))return true;
		}
	return false;
	}


	public final Object getValue(int n)
	{	int rh = (n & 0x7FFFFFFF) % buckets.length;
		for(IntHashMapEntry r = buckets[rh];r!=null;r = r.next)
		{
			if((r.hash==n) && (r.key==n))return r.value;
		}
		return null;
	}

  	public final Object putValue(int n, Object obj)
	{
		int rh = (n & 0x7FFFFFFF) % buckets.length;
		// Because null values are refused, a null return from getValue or removeKey can only mean
		// the key is absent.
		if(obj == null){throw new IllegalArgumentException();}

		IntHashMapEntry rt = buckets[rh];
		for(;rt != null;rt = rt.next)
		{
			// An existing key has its value replaced in place and its old value returned, leaving
			// count unchanged.
			if((rt.hash==n) && (rt.key==n))
			{
				Object rt1 = rt.value;
				rt.value = obj;
				return rt1;
			}
		}


		// Growth is checked only for new keys, and after rehash the bucket index is stale, so the
		// call restarts to recompute it.
		if(count>=threshold){rehash();return putValue(n, obj);}

		rt = new IntHashMapEntry();
		rt.hash = n;
		rt.key = n;
		rt.value = obj;
		rt.next = buckets[rh];
		buckets[rh] = rt;
		count++;
		return null;
	}
  	public final Object removeKey(int n)
	{
		int rh = (n & 0x7FFFFFFF) % buckets.length;
		IntHashMapEntry prev = null;
		for(IntHashMapEntry r = buckets[rh];r != null;r = r.next)
		{
			if((r.hash==n) && (r.key==n))
			{
				// Unlinks the match from either the bucket head or its predecessor.
				if(prev != null)prev.next=r.next; else buckets[rh]=r.next;
				count--;
				return r.value;
			}
			prev=r;
		}
		return null;
	}

	public int size()
	{
	    return count;
	}
	public boolean isEmpty(){return count==0;}
	public Object get(Object obj)
	{
		// intValue truncates, so keys 3.7 and 3 address the same entry.
		if(!(obj instanceof Number)){throw new IllegalArgumentException(STRINGS[1]);}
		return getValue(((Number)obj).intValue());
	}
	public Object put(Object obj, Object obj1)
	{
		if(!(obj instanceof Number)){throw new IllegalArgumentException(STRINGS[0]);}
		return putValue(((Number)obj).intValue(), obj1);
	}
	/**
	 * Each entry goes through put, so the source map needs Number keys and non-null values.
	 */
	public void putAll(Map map)
	{
		for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();){
			Object obj1 = iterator.next();
			put(obj1, map.get(obj1));
		}

	}
	public Object remove(Object obj)
	{
		if(!(obj instanceof Number)){throw new IllegalArgumentException(STRINGS[0]);}
		return removeKey(((Number)obj).intValue());
	}
	public void clear()
	{
	// Empties every bucket but keeps the current capacity and threshold.
	IntHashMapEntry rh[] = buckets;
    for(int r = rh.length;--r>=0;)
      rh[r] = null;
    count = 0;
	}
	public boolean containsKey(Object obj)
	{

		if(!(obj instanceof Number)){throw new InternalError(STRINGS[1]);}
		return hasIntKey(((Number)obj).intValue());
	}
	public boolean containsValue(Object obj)
	{
		IntHashMapEntry rh[] = buckets;
		if(obj == null){throw new IllegalArgumentException();}
		// Scans every chain with equals, so the cost grows with capacity plus entries.
		for(int r = rh.length;r-->0;)
		{
			for(IntHashMapEntry rt = rh[r];rt != null;rt = rt.next)
				if(rt.value.equals(obj))return true;
		}
		return false;
	}
	/**
	 * Searches from the last bucket down and returns the first entry whose value equals obj, or
	 * null if none does.
	 */
	public IntHashMapEntry findEntry(Object obj)
	{
	IntHashMapEntry rh[] = buckets;
    if(obj == null)throw new IllegalArgumentException();
    for(int r = rh.length; r-->0;)
      {for(IntHashMapEntry rt = rh[r]; rt != null; rt = rt.next)
       {if(rt.value.equals(obj))return rt;}
      }
    return null;}

	public Set keySet()
    {
	// A new set is built on each call, so changes to it do not reach the map.
	Set keySet = new HashSet();
    IntHashMapIterator ri = new IntHashMapIterator(buckets, true);
    while(ri.hasNext()){ keySet.add(ri.next()); }
    return keySet;
    }

	public Collection values()
    {
    ArrayList values = new ArrayList();

    IntHashMapIterator ri =  new IntHashMapIterator(buckets, false);
    while(ri.hasNext()){ values.add(ri.next()); }
    return values;
    }


	 public Set entrySet() {
      throw new UnsupportedOperationException(STRINGS[2]);
   	 }

}

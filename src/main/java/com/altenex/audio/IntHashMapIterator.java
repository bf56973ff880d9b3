/*
 * Walks a bucket array from the last bucket down, following each chain, and yields either keys as
 * Integers or values.
 */
package com.altenex.audio;

class IntHashMapIterator
{
	private final IntHashMapEntry buckets[];
	private final boolean keys;
	private int bucket;
	private IntHashMapEntry entry;

	IntHashMapIterator(IntHashMapEntry buckets[], boolean keys)
	{
		this.buckets = buckets;
		this.keys = keys;
		this.bucket = buckets.length;
	}

	public boolean hasNext()
	{
		// Skips empty buckets; when bucket reaches 0 with no entry left, the walk is over.
		while(entry == null && bucket > 0){ entry = buckets[--bucket]; }
		return entry != null;
	}

	public Object next()
	{
		hasNext();
		IntHashMapEntry e = entry;
		entry = e.next;
		return keys ? (Object)Integer.valueOf(e.key) : e.value;
	}
}

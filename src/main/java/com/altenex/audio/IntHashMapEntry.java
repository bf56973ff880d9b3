/*
 * Bucket node of an int-keyed hash map, chained through next.
 */
package com.altenex.audio;

class IntHashMapEntry
{
	int hash;
	int key;
	Object value;
	IntHashMapEntry next;

	public int getKey()
	{
		return key;
	}
}

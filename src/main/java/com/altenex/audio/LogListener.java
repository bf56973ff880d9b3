/*
 * Callback that receives each message text the logger emits.
 */
package com.altenex.audio;

public interface LogListener
{
	void onMessage(String str);
}

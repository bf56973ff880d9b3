/*
 * Appends the buffer's text, read when run rather than when built, to the owner's output.
 */
package com.altenex;

class TextAppender implements Runnable
{
	final StringBuffer text;
	final SelectionDialog owner;

	TextAppender(SelectionDialog owner, StringBuffer text)
	{
		this.owner = owner;
		this.text = text;
	}

	public void run()
	{
		owner.getOutput().append(text.toString());
	}
}

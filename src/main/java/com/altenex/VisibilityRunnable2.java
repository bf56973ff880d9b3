/*
 * When run, sets the owning dialog's content to the visibility flag given at construction.
 */
package com.altenex;

class VisibilityRunnable2 implements Runnable
{

    public void run()
    {
        Dialog2.getContent(owner).setVisible(visible);
    }
	
	final boolean visible;
    final Dialog2 owner;

    VisibilityRunnable2(Dialog2 dialog2, boolean flag)
    {
        owner = dialog2;
        visible = flag;
    }
}

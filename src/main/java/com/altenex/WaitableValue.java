/*
 * An int that threads can block on until it equals a wanted number; a boolean is stored as 1 or 0,
 * and each set wakes all waiters.
 */
package com.altenex;

public class WaitableValue {
    int value;

    public WaitableValue(int i) {
        setValue(i);
    }

    public WaitableValue(boolean flag) {
        setValue(flag);
    }

    public int getValue() {
        return value;
    }

    public synchronized void setValue(int i) {
        value = i;
        notifyAll();
    }

    public void setValue(boolean flag) {
        setValue(flag ? 1 : 0);
    }

    public void awaitValue(int i) {
        synchronized (this) {
            while (value != i)
                try {
                    // Interrupts are swallowed, so a waiter keeps waiting until the value matches.
                    wait();
                } catch (InterruptedException interruptedexception) {
                }
        }
    }

    public void awaitValue(boolean flag) {
        awaitValue(flag ? 1 : 0);
    }
}

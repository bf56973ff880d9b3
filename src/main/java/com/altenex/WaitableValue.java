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

    public void setValue(int i) {
        value = i;
    }

    public void setValue(boolean flag) {
        value = flag ? 1 : 0;
    }

    public void awaitValue(int i) {
        synchronized (this) {
            while (value != i)
                try {
                    wait();
                } catch (InterruptedException interruptedexception) {
                }
        }
    }

    public void awaitValue(boolean flag) {
        awaitValue(flag ? 1 : 0);
    }
}

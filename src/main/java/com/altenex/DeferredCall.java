/*
 * Holds a session, three numbers and a count, fixed at construction, and hands them to
 * Session.applyDeferred on whatever thread runs this task.
 */
package com.altenex;

class DeferredCall implements Runnable {
    final double first;
    final double second;
    final double third;
    final int count;
    final Session owner;

    DeferredCall(Session owner, double first, double second, double third, int count) {
        // field init from parameters
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }

    @Override
    public void run() {
        Session.applyDeferred(owner, first, second, third, count);
    }
}

/*
 * When run, enqueues the session state captured at construction onto the given bot's outbox, on
 * whichever thread executes it.
 */
package com.altenex;

class DeferredTaskRunnable
  implements Runnable
{

    DeferredTaskRunnable(AbstractPokerBot abstractpokerbot, SessionState sessionstate)
    {
        owner = abstractpokerbot;
        item = sessionstate;
    }

    @Override
    public void run()
    {
        owner.outbox.enqueue(item);
    }

    final AbstractPokerBot owner;
    final SessionState item;
}

/*
 * Runs one processing step of the bot and, once its stopRequested flag is set, calls
 * AmountComparator.sleep(2000L) and then exits the JVM with status 0.
 */
package com.altenex;

import com.altenex.settings.AmountComparator;

class ExitTask implements Runnable {
    final AbstractPokerBot owner;

    ExitTask(AbstractPokerBot owner) {
        // field init from param
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processOnce();
        if (owner.stopRequested) {
            AmountComparator.sleep(2000L);
            System.exit(0);
        }
    }
}

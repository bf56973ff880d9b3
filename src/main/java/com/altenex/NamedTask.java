/*
 * Runnable that sends the name it was built with, unchanged, as a raw message through the given
 * SeatManager each time it runs.
 */
package com.altenex;

class NamedTask implements Runnable {
    final SeatManager session;
    final String taskName;
    final PokerTableController scheduler;

    NamedTask(PokerTableController tableEngine, SeatManager roundManager, String name) {
        scheduler = tableEngine;
        session = roundManager;
        taskName = name;
    }

    @Override
    public void run() {
        session.sendRawMessage(taskName);
    }
}

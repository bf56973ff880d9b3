/*
 * Runnable that drops its session from the controller's room by name, sends a message built from
 * the session's seat, then resets the session.
 */
package com.altenex;

class ControllerTask implements Runnable {
    final SessionState job;
    final AutoSitPlayer controller;

    ControllerTask(AutoSitPlayer autoSit, SessionState sitIn) {
        controller = autoSit;
        job = sitIn;
    }

    @Override
    public void run() {
        com.altenex.AutoSitPlayer.getRoom(controller).remove(job.getName());
        controller.outbox.send(com.altenex.AutoSitPlayer.messages.create(job.getSeat()));
        // The name and seat are read in the lines above, so the reset comes last.
        job.reset();
    }
}

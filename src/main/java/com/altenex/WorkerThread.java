/*
 * Thread whose run calls doWork on the held host.
 */
package com.altenex;

class WorkerThread extends Thread {
    final ProcessHost host;

    WorkerThread(final ProcessHost host) {
        this.host = host;
    }

    public void run() {
        this.host.doWork();
    }
}

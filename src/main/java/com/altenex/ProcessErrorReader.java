/*
 * A thread that reads the owner's process error stream line by line and hands each line to
 * owner.logError, stopping at end of stream or when a read fails.
 */
package com.altenex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessErrorReader extends Thread {
    final ProcessHost owner;

    ProcessErrorReader(ProcessHost owner) {
        // field init from param
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            InputStreamReader inputstreamreader = new InputStreamReader(ProcessHost.getProcess(owner).getErrorStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            do {
                String s = bufferedreader.readLine();
                // readLine returns null only at end of stream, which ends both the loop and the
                // thread.
                if (s != null)
                    owner.logError(s);
                else
                    return;
            } while (true);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }
}

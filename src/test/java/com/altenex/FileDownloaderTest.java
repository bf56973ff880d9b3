/*
 * Checks three ways a download can fail and what each leaves behind. A path the local vendor
 * server does not serve must set the error and create no file. A download cancelled while the body
 * is still arriving must remove its target. A chunked response broken off mid-stream must set the
 * error and leave no open descriptor on the target.
 */
package com.altenex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

import com.altenex.vendor.VendorServer;
import com.sun.net.httpserver.HttpServer;

public class FileDownloaderTest {

    @Test
    public void aMissingFileSetsTheErrorAndLeavesNoFile() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // for the URL.
        HttpServer server = VendorServer.start(0, "1.1", new File("pom.xml"));
        File target = new File(AppUtils.getUserDirectory(), "missing.zip");
        FileDownloader d = new FileDownloader(new URL("http://localhost:" + server.getAddress().getPort() + "/missing.zip"), target);
        d.run();
        assertTrue(d.getError() != null);
        assertFalse(target.exists());
        server.stop(0);
    }

    @Test
    public void aCancelledDownloadLeavesNoFile() throws Exception {
        // A bare socket on loopback with a backlog of one serves a single connection. Its thread
        // writes a header promising 100 bytes but sends 3, then waits on the latch, so the
        // download blocks partway through the body.
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final CountDownLatch cancelled = new CountDownLatch(1);
        new Thread(new Runnable() { public void run() {
            try (Socket s = socket.accept()) {
                s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 100\r\n\r\nabc".getBytes());
                s.getOutputStream().flush();
                cancelled.await();
            } catch (Exception e) {
            }
        } }).start();
        File target = new File(AppUtils.getUserDirectory(), "cancelled.zip");
        final FileDownloader d = new FileDownloader(new URL("http://localhost:" + socket.getLocalPort() + "/f"), target);
        Thread t = new Thread(d);
        t.start();
        while (!target.exists()) Thread.sleep(10);
        d.cancel();
        cancelled.countDown();
        // Waits up to five seconds for the download thread to finish before checking that the file
        // is gone.
        t.join(5000);
        assertFalse(target.exists());
    }

    @Test
    public void aDownloadBrokenOffClosesItsFile() throws Exception {
        final ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(new Runnable() { public void run() {
            try (Socket s = socket.accept()) {
                // The first chunk, "abc", is well formed, but the next size line is "zz" and then
                // the socket closes, so reading the body fails.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\nzz\r\n".getBytes());
            } catch (Exception e) {
            }
        } }).start();
        FileDownloader d = new FileDownloader(new URL("http://localhost:" + socket.getLocalPort() + "/f"),
                new File(AppUtils.getUserDirectory(), "broken.zip"));
        d.run();
        assertTrue(d.getError() != null);
        // Each entry in /proc/self/fd links to a file this process holds open. Any link naming
        // broken.zip means the downloader left its output open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                assertFalse(Files.readSymbolicLink(fd.toPath()).toString().contains("broken.zip"));
            } catch (NoSuchFileException e) {
                // the listing's own descriptor, closed since
            }
        }
    }
}

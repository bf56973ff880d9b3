package com.altenex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The lobby's connection to the game server: lines queued by send are written by its worker
 * thread; readLine blocks for the server's next line.
 */
public class BaseHandler {
	private final Socket socket;
	private final BufferedReader in;
	private final LinkedBlockingQueue queue = new LinkedBlockingQueue();
	private final long openedAt = System.currentTimeMillis();
	private volatile Thread worker;
	private volatile long bytes;
	ConsoleListener handler;

	public BaseHandler(String host, int port) throws IOException {
		socket = new Socket(host, port);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		final PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
		handler = new ConsoleListener() {
			public void handle(String line) {
				if (line != null) {
					out.println(line);
					out.flush();
				}
			}
		};
		worker = new Thread(new ConsoleReaderTask(this), "Lobby writer");
		worker.start();
	}

	public void send(String line) {
		queue.add(line);
	}

	Thread workerThread() {
		return worker;
	}

	String nextCommand() {
		try {
			return (String) queue.take();
		} catch (InterruptedException e) {
			return null;
		}
	}

	/** The server's next line; null when the connection is closed. */
	public String readLine() {
		try {
			String line = in.readLine();
			if (line != null) {
				bytes += line.length() + 1;
			}
			return line;
		} catch (IOException e) {
			return null;
		}
	}

	public void close() {
		Thread t = worker;
		worker = null;
		if (t != null) {
			t.interrupt();
		}
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	/** Bytes read a second since the connection opened. */
	public double getTransferRate() {
		return bytes * 1000.0 / Math.max(1, System.currentTimeMillis() - openedAt);
	}
}

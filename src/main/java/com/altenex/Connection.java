package com.altenex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * A client's line connection: one XML element per line each way. Without a socket (a server
 * bot's) the lines sent are dropped and none arrive.
 */
public class Connection {
	protected XmlQueueProcessor handler = new XmlQueueProcessor();
	private Socket socket;
	private BufferedReader in;
	private PrintWriter out;
	private volatile boolean closed;
	private boolean initialized;

	public void open(Socket s) throws IOException {
		socket = s;
		in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
		out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), "UTF-8"));
	}

	public synchronized void send(String line) {
		if (out != null && !closed) {
			out.println(line);
			out.flush();
		}
	}

	/** The next line from the client; null when the connection ends. */
	public String nextMessage() {
		try {
			return in == null ? null : in.readLine();
		} catch (IOException e) {
			return null;
		}
	}

	public void close() {
		synchronized (this) {
			if (closed) {
				return;
			}
			closed = true;
		}
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
		release();
	}

	public boolean isClosed() {
		return closed;
	}

	protected void release() {
	}

	/** Whether the table has posted its state to the connection since it came (a flag only). */
	public boolean isInitialized() {
		return initialized;
	}

	public void initialize() {
		initialized = true;
	}
}

package com.altenex;

/** The admin's commands to the server (the console, the tables' menu). */
public class CommandHandler {
	private final BaseHandler connection;

	public CommandHandler(BaseHandler connection) {
		this.connection = connection;
	}

	public boolean isReady() {
		return connection != null;
	}

	public void send(String command) {
		connection.send("<" + MessageBuilder.COMMAND + " text=\"" + com.altenex.audio.XmlElement.escapeXml(command) + "\"/>");
	}

	public void applySettings(String settings) {
		connection.send(settings);
	}

	/** Opens the table to play, or closes it. */
	public void selectPlayer(Item item, boolean open) {
		send((open ? "open " : "close ") + item.getId());
	}
}

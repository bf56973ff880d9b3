/*
 * Builds the one-line XML requests the lobby sends and passes each line the server sends to a
 * ClientListener. Every request goes through line, which turns a flat array of names and values
 * into attributes on one element. parse reads a single line, switches on its root tag and calls
 * the listener method for that tag; a line that does not parse and a tag it does not know both end
 * the call with no listener call.
 */
package com.altenex;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.altenex.audio.XmlElement;

/**
 * The lobby's lines to the game server, and its reader of the server's lines (one XML element a
 * line, the names in MessageBuilder).
 */
public class ItemRegistry {

	/**
	 * Attributes come in pairs, a name at each even index and its value right after: { "a", "1",
	 * "b", "2" } gives a=1 and b=2. An odd length throws ArrayIndexOutOfBoundsException at the
	 * last name.
	 */
	private static String line(String name, String[] attributes) {
		XmlElement e = new XmlElement(name);
		for (int i = 0; i < attributes.length; i += 2) {
			e.setAttribute(attributes[i], attributes[i + 1]);
		}
		return e.toString();
	}

	public String createLoginRequest(String name, String session, int version, String build, String client) {
		// The version goes out as decimal text; the other values are sent as given.
		return line(MessageBuilder.LOGIN, new String[] { "name", name, "session", session, "version", Integer.toString(version), "build", build, "client", client });
	}

	public String createSelectRequest(String id) {
		return line(MessageBuilder.SELECT, new String[] { MessageBuilder.TABLE, id });
	}

	public String createOpenRequest(String id, String password) {
		return line(MessageBuilder.OPEN, new String[] { MessageBuilder.TABLE, id, "password", password });
	}

	public String createMuteRequest(String name, boolean block) {
		return line(MessageBuilder.MUTE, new String[] { "name", name, "block", Boolean.toString(block) });
	}

	public String createStatusRequest() {
		return line(MessageBuilder.STATUS, new String[0]);
	}

	public String createChatMessage(String channel, String from, String text) {
		return line(MessageBuilder.CHAT, new String[] { "channel", channel, "text", text });
	}

	/** A new game; its definition's lines joined by ';' to keep one line. */
	public String createRequest(String name, String description, String tag, String game, int time, boolean open, boolean equal, long seed, String source) {
		// Newlines in the game definition become ';' so the element stays on one line: "a\nb" is
		// sent as "a;b". String.valueOf sends a null source as the text "null".
		return line(MessageBuilder.NEW_GAME, new String[] { "name", name, "description", description, "tag", tag, "game", game.replace('\n', ';'),
				"time", Integer.toString(time), "equal", Boolean.toString(equal), "seed", Long.toString(seed), "source", String.valueOf(source) });
	}

	/** The console's game settings. */
	public String build(String command, String path, String opponent, Object game, int timeout, boolean enabled, boolean advanced, long seed, Object source) {
		// game may be any object; its String.valueOf text is flattened the same way, newlines to
		// ';'.
		return line(MessageBuilder.SETTINGS, new String[] { "command", command, "path", path, "opponent", opponent, "game", String.valueOf(game).replace('\n', ';'),
				"timeout", Integer.toString(timeout), "enabled", Boolean.toString(enabled), "seed", Long.toString(seed) });
	}

	/** Reads one of the server's lines and tells the listener; lines it does not know are passed over. */
	public void parse(String line, ClientListener listener) {
		// A null document ends the call, so the listener hears nothing of that line.
		Document document = XmlUtils.parse(line);
		if (document == null) {
			return;
		}
		Element e = document.getDocumentElement();
		String tag = e.getTagName();
		if (tag.equals(MessageBuilder.LOGIN_ERROR)) {
			// A code that is not a whole number makes parseInt throw NumberFormatException out of
			// parse; the seat numbers and the error code below behave the same.
			listener.onLoginError(Integer.parseInt(e.getAttribute("code")), e.getAttribute("text"));
		} else if (tag.equals(MessageBuilder.TABLE)) {
			// Each seat element becomes a CardInfo of name, chips, n and status, in document
			// order; getElementsByTagName also finds seat elements nested below direct children.
			List seats = new ArrayList();
			NodeList nodes = e.getElementsByTagName(MessageBuilder.SEAT);
			for (int i = 0; i < nodes.getLength(); i++) {
				Element s = (Element) nodes.item(i);
				seats.add(new CardInfo(s.getAttribute("name"), Double.parseDouble(s.getAttribute("chips")), Integer.parseInt(s.getAttribute("n")), Integer.parseInt(s.getAttribute("status"))));
			}
			// A table with no state attribute gets flags 0, so none of Item's status tests is true
			// for it.
			int flags = e.hasAttribute("state") ? Integer.parseInt(e.getAttribute("state")) : 0;
			// Every table read here gets type OPEN.
			Item item = new Item(e.getAttribute("id"), Item.OPEN, e.getAttribute("name"), e.getAttribute("stakes"), e.getAttribute("status"), flags);
			item.setEntries(seats);
			// The listener hears onItemChanged with the whole item first, then onDrawList with its
			// id, its flags and the same seat list.
			listener.onItemChanged(item);
			listener.onDrawList(item.getId(), flags, seats);
		} else if (tag.equals(MessageBuilder.REMOVE)) {
			listener.onItemDisabled(e.getAttribute(MessageBuilder.TABLE));
		} else if (tag.equals(MessageBuilder.ERROR)) {
			listener.onCommandError(Integer.parseInt(e.getAttribute("code")));
		} else if (tag.equals(MessageBuilder.STATUS)) {
			((StatusListener) listener).onStatusReply();
		} else if (tag.equals(MessageBuilder.CHAT)) {
			// The notice attribute chooses between onChatNotice and onChatMessage; both get from,
			// channel and text, in that order.
			if (XmlElement.getBooleanAttribute(e, "notice")) {
				listener.onChatNotice(e.getAttribute("from"), e.getAttribute("channel"), e.getAttribute("text"));
			} else {
				listener.onChatMessage(e.getAttribute("from"), e.getAttribute("channel"), e.getAttribute("text"));
			}
		} else if (tag.equals(MessageBuilder.CONSOLE)) {
			// A console element with text carries a line of output; one without text calls
			// onConsoleReady instead.
			if (e.hasAttribute("text")) {
				listener.onConsoleMessage(e.getAttribute("text"));
			} else {
				listener.onConsoleReady();
			}
		} else if (tag.equals(MessageBuilder.CONFIRM)) {
			listener.onConfirmed(e.getAttribute("text"));
		} else if (tag.equals(MessageBuilder.MESSAGE)) {
			listener.onMessage(e.getAttribute("text"));
		} else if (tag.equals(MessageBuilder.OPEN)) {
			listener.onOpened(e.getAttribute(MessageBuilder.TABLE));
		}
	}
}

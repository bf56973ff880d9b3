/*
 * Callbacks that the server-line parsing reports into, one per kind of event, from player status
 * and errors to chat, table items and console output; addConsoleListener alone registers rather
 * than reports, taking a ConsoleListener for console lines.
 */
package com.altenex;

/** Told of each line the game server sends the lobby (ItemRegistry.parse). */
public interface ClientListener {
	void onPlayerStatus(String a, String b);

	void onLoginError(int c, String m);

	void onPlayerError(String p, int c, String m, String mode);

	void onStatusMessage(String s);

	void onDrawList(String m, int n, java.util.List l);

	void onNotice(String m);

	void onConfirmed(String m);

	void onCommandError(int e);

	void onStatusCode(int s);

	void onChatMessage(String a, String b, String c);

	void onItemChanged(Item i);

	void onItemDisabled(String id);

	void onConsoleReady();

	void onConsoleMessage(String m);

	void onChatNotice(String a, String b, String c);

	void onPlayerRemoved(String p);

	void addConsoleListener(ConsoleListener l);

	void onMessage(String m);

	void onOpened(String id);
}

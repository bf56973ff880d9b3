package com.altenex;

/** Takes the lines of a console: BaseHandler's writer and the admin console's listener. */
public interface ConsoleListener {
	void handle(String line);
}

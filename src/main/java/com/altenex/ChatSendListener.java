/*
 * Sends the trimmed input-field text as a chat message over the owner's connection when an action
 * fires, then empties the field.
 */
package com.altenex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChatSendListener implements ActionListener {
    final MainFrame owner;

    ChatSendListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Locking on the input field makes reading, sending and clearing one step against other
        // code that synchronizes on the same field.
        synchronized(MainFrame.getInputField(owner)) {
            if (MainFrame.getConnection(owner) != null) {
                String text;
                if ((text = MainFrame.getInputField(owner).getText().trim()).length() > 0) {
                    // Input over 500 chars is cut: a 620-char entry sends only its first 500.
                    if (text.length() > 500) {
                        text = text.substring(0, 500);
                    }

                    MainFrame.getConnection(owner).send(MainFrame.getMessageFactory(owner).createChatMessage(owner.getChannel(), owner.getRoomName(), text));
                }

            }

            // This runs even without a connection, so text typed while disconnected is discarded.
            MainFrame.getInputField(owner).setText("");
        }
    }
}

/*
 * Opens the help browser at the index topic and waits until its page has loaded the help index. It
 * then asks for an unknown topic and expects the contents tree to select only its root.
 */
package com.altenex.settings;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JEditorPane;

import org.junit.Test;

import com.altenex.Gui;

public class MessageDialogsTest {

    @Test
    public void theHelpBrowserOpensAtTheTopicsPageOrElseAtTheContents() throws Exception {
        // A one-element array lets the event-thread Runnable hand the dialog back to the test.
        final MessageDialogs[] help = new MessageDialogs[1];
        Gui.onEdt(new Runnable() {
            public void run() {
                help[0] = MessageDialogs.create("Help");
                help[0].showTopic("index");
            }
        });
        Gui.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JEditorPane page = Gui.find(help[0].getContentPane(), JEditorPane.class).get(0);
                // The page may finish loading after showTopic returns, so the test polls for both
                // the URL and the text.
                return help[0].isShowing() && page.getPage() != null && page.getPage().getPath().endsWith("/help/index.html")
                        && page.getText().contains("Help Contents");
            }
        });
        Gui.onEdt(new Runnable() {
            public void run() {
                help[0].showTopic("no-such-topic");
                // A path count of 1 means only the root of the tree is selected.
                assertTrue(MessageDialogs.getTree(help[0]).getSelectionPath().getPathCount() == 1);
                help[0].dispose();
            }
        });
    }
}

/*
 * Lists the help folder's files as a tree, each titled by its HTML title, with the contents page
 * held apart, and shows the chosen page beside the tree. showTopic selects a node by file name and
 * shows the window; selectNode loads a node's page, and the static accessors give code in the
 * package the window's tree and contents node.
 */
package com.altenex.settings;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import com.altenex.AppUtils;
import com.altenex.audio.ErrorLog;

/**
 * The help browser: the pages of the program's help folder in a tree, the chosen page
 * beside it. Each page is a topic, named by its file name; "index" is the contents.
 */
public class MessageDialogs extends JFrame {

  private final JTree tree;
  private final ThemedEditorPane page;
  private ProjectFileNode fallbackNode;

  private MessageDialogs(String title) {
    super(title);
    ProjectNode root = new ProjectNode(this, title);
    File[] files = AppUtils.resourceFile("help").listFiles();
    Arrays.sort(files);
    for (File file : files) {
      ProjectFileNode node = new ProjectFileNode(this, titleOf(file), file);
      // The contents page is kept as fallbackNode and not added, so it never shows as a row;
      // fallbackNode stays null if the folder has no index.html.
      if (file.getName().equals("index.html")) {
        fallbackNode = node;
      } else {
        root.add(node);
      }
    }
    tree = new JTree(root);
    tree.addTreeSelectionListener(new TreeSelectionHandler(this));
    page = new ThemedEditorPane(this);
    page.setEditable(false);
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(page));
    split.setDividerLocation(200);
    JButton close = new JButton(AppUtils.getString("Help.close"));
    close.addActionListener(new ActionHandler(this));
    JPanel buttons = new JPanel();
    buttons.add(close);
    getContentPane().add(split, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(760, 520);
    setLocationRelativeTo(null);
  }

  private static String titleOf(File file) {
    try {
      // Reads the whole file as UTF-8 and takes the first title element's text; the match is
      // case-sensitive and does not cross lines, so any other title falls back to the file name.
      Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
      if (m.find()) {
        return m.group(1);
      }
    } catch (IOException e) {
      ErrorLog.log(file.getPath(), e);
    }
    return file.getName();
  }

  public static MessageDialogs create(String title) {
    return new MessageDialogs(title);
  }

  /** Opens the browser at the topic's page, or at the contents if there is no such page. */
  public void showTopic(String topic) {
    TreePath path = new TreePath(tree.getModel().getRoot());
    // Only the root's direct children are checked, by whether the address ends in /topic.html;
    // with no match the path stays at the root, and the root is selected.
    for (int i = 0; i < tree.getModel().getChildCount(tree.getModel().getRoot()); i++) {
      ProjectFileNode node = (ProjectFileNode) tree.getModel().getChild(tree.getModel().getRoot(), i);
      if (node.url.getPath().endsWith("/" + topic + ".html")) {
        path = path.pathByAddingChild(node);
      }
    }
    // Clearing first makes the selection change, and its event fire, even when the same path was
    // already selected.
    tree.clearSelection();
    tree.setSelectionPath(path);
    setVisible(true);
    toFront();
  }

  void selectNode(ProjectFileNode node) {
    try {
      // On a load failure the error is logged under the node's name and the pane keeps the page it
      // had.
      page.setPage(node.url);
    } catch (IOException e) {
      ErrorLog.log(node.name, e);
    }
  }

  /** The close button. */
  static void handleAction(MessageDialogs owner) {
    owner.dispose();
  }

  static JTree getTree(MessageDialogs owner) {
    return owner.tree;
  }

  static ProjectFileNode getFallbackNode(MessageDialogs owner) {
    return owner.fallbackNode;
  }
}

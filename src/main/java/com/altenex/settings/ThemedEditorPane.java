package com.altenex.settings;

import com.altenex.Dialog;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JEditorPane;

class ThemedEditorPane extends JEditorPane {
  final MessageDialogs owner;

  ThemedEditorPane(MessageDialogs holder) {
    super();
    owner = holder;
  }

  /**
   * Wraps the default painting between the graphics setup and restore calls.
   * @param g The graphics object to paint on.
   */
  @Override
  protected void paintComponent(Graphics g) {
    Dialog.prepareGraphics((Graphics2D) g);
    super.paintComponent(g);
    Dialog.restoreGraphics((Graphics2D) g);
  }
}

package com.altenex;

import javax.swing.JPanel;

import com.biotools.meerkat.Player;

/** A player with a panel of its own settings. */
public interface ExtendedPlayer extends Player {

	JPanel buildPanel();
}

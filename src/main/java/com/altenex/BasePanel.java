package com.altenex;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel shown over the table in the table window's overlay: a title over its content,
 * built when the overlay takes it, and closed by dismiss.
 */
public abstract class BasePanel extends JPanel {

	private OverlayPanel overlay;

	public abstract JLabel titleLabel();

	public abstract JPanel buildContent();

	public void setOverlay(OverlayPanel overlay) {
		this.overlay = overlay;
		if (getComponentCount() == 0) {
			setLayout(new BorderLayout(5, 5));
			setOpaque(false);
			add(titleLabel(), BorderLayout.NORTH);
			add(buildContent(), BorderLayout.CENTER);
		}
	}

	/** A silent panel is not logged when shown. */
	public boolean isSilent() {
		return false;
	}

	public void onShow() {
		onFocus();
	}

	/** Shown again once the panel shown over it closed; false to stay closed. */
	public boolean onRestore(boolean changed) {
		return false;
	}

	public void onFocus() {
	}

	/** Closes the panel; changed when the user took its choice. */
	public void dismiss(boolean changed) {
		overlay.removePanel(this, changed);
	}

	public void setChanged(boolean changed) {
		dismiss(changed);
	}

	public TableFrame getContainer() {
		return overlay.getFrame();
	}
}

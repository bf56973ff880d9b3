/*
 * A key typed in the field can be reformatted by the dash button's listener and sent by the
 * activate button. The request runs on its own thread, and the reply is shown back on the event
 * thread.
 */
package com.altenex;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Help > Register...: sends a licence key to the vendor's activation server and shows its answer. Nothing is stored. */
public class RegistrationDialog extends JDialog {
	private final JTextField keyField = new JTextField(30);
	private final JButton formatButton = new JButton(AppUtils.getString("Register.dashes"));
	private final JButton activate = new JButton(AppUtils.getString("Register.activate"));
	private final JLabel answer = new JLabel(AppUtils.getString("Register.prompt"));

	public RegistrationDialog(JFrame owner) {
		super(owner, AppUtils.getString("Register.title"));
		formatButton.addActionListener(new DashFormatListener(this));
		activate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The key is read here, on the event thread, before the worker thread starts.
				final String key = keyField.getText();
				// The button stays disabled until a reply is shown, so a second click cannot start
				// another request meanwhile.
				activate.setEnabled(false);
				new Thread(new Runnable() {
					public void run() {
						final String[] reply = new ActivationClient().requestActivation(key);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// A null reply shows the unreachable message; otherwise the first
								// element is shown in bold above the second.
								answer.setText(reply == null ? AppUtils.getString("Register.unreachable") : "<html><b>" + reply[0] + "</b><br>" + reply[1]);
								activate.setEnabled(true);
								// Packs again because the label's new text can change the dialog's
								// size.
								pack();
							}
						});
					}
				}, "Activation").start();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(formatButton);
		buttons.add(activate);
		getContentPane().add(keyField, BorderLayout.NORTH);
		getContentPane().add(answer, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Static accessors for the key field and the format button, for helpers that hold only the
	 * dialog.
	 */
	static JTextField getTextField(RegistrationDialog o) {
		return o.keyField;
	}

	static JButton getFormatButton(RegistrationDialog o) {
		return o.formatButton;
	}
}

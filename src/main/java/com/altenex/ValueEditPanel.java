package com.altenex;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel with a label, value field, and OK and Cancel buttons.
 * 
 */
public class ValueEditPanel extends BasePanel {

	// Initial value of the value field
	private double amount;

	// Index of point being edited
	private int pointIndex = -1;

	private DoubleComboBox valueField;

	// Limit passed to the value field
	private double limit = -1;
	private JButton okButton;
	private JButton cancelButton;
	private static final String strings[] = new String[7];

	// Decodes the obfuscated string table.
	static {
		String encoded[] = { "", "", "", "", "", "", "" };
		for (int i = 0; i < encoded.length; i++) {
			char ac[] = encoded[i].toCharArray();
			for (int k = 0; k < ac.length; k++) {
				char c1;
				switch (k % 5) {
				case 0: // '\0'
					c1 = 'R';
					break;

				case 1: // '\001'
					c1 = 'J';
					break;

				case 2: // '\002'
					c1 = ',';
					break;

				case 3: // '\003'
					c1 = ']';
					break;

				default:
					c1 = '!';
					break;
				}
				ac[k] = (char) (ac[k] ^ c1);
			}
			strings[i] = (new String(ac)).intern();
		}
	}

	/**
	 * Creates a new panel with default values.
	 */
	public ValueEditPanel() {
	}

	/**
	 * Creates a new panel for editing the specified point.
	 * 
	 * @param pointAmount
	 *            the index of the point being edited
	 * @param newValue
	 *            the initial value for the point
	 * @param limit
	 *            the limit passed to the value field
	 */
	public ValueEditPanel(int pointAmount, double newValue, double limit) {
		super();
		this.amount = newValue;
		this.pointIndex = pointAmount;
		this.limit = limit;
	}

	/**
	 * Returns the border label for this panel.
	 * 
	 * @return the border label
	 */
	@Override
	public JLabel getTitleLabel() {
		JLabel label;

		if (this.pointIndex != -1) {
			Object args[] = { getEditor().getCurve()
					.getPoint(this.pointIndex).getName() };
			label = new JLabel(AppUtils.format(strings[4], args),
					0);
		} else
			label = new JLabel(AppUtils.getString(strings[3]), 0);

		return label;
	}

	/**
	 * Sets the focus to the value field.
	 * 
	 */
	@Override
	public void focusInput() {
		this.valueField.focusAndSelectText();
	}

	private DoubleComboBox createValueField() {
		if (valueField == null) {
			valueField = new DoubleComboBox(amount, limit);
		}
		return valueField;
	}

	private JButton createOkButton() {
		if (okButton == null) {

			okButton = new JButton(AppUtils.getString(strings[0]));
			okButton.addActionListener(new RefreshListener(this));
		}
		return okButton;
	}

	private JButton createCancelButton() {
		if (cancelButton == null) {

			cancelButton = new JButton(AppUtils.getString(strings[1]));
			cancelButton.addActionListener(new ClearActionListener(this));
		}
		return cancelButton;
	}

	/**
	 * Returns a JPanel containing this panel's GUI components.
	 * 
	 * @return a JPanel containing the value field and the buttons
	 */
	@Override
	public JPanel createContentPanel() {

		JPanel panel = new RoundedPanel();
		{

			panel.setLayout(new BorderLayout(10, 10));
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			panel.add(createValuePanel(), strings[5]);

			panel.add(createButtonPanel(), strings[6]);

		}
		return panel;
	}

	private JPanel createValuePanel() {
		JPanel panel = new JPanel();
		{

			panel.setLayout(new BoxLayout(panel, 0));
			panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			panel.add(Box.createHorizontalGlue());

			panel.add(new JLabel(AppUtils.getString(strings[2])));

			panel.add(Box.createHorizontalStrut(5));

			panel.add(createValueField());

			panel.add(Box.createHorizontalGlue());

		}
		return panel;
	}

	private JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		{
			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			panel.setLayout(new BoxLayout(panel, 0));
			panel.add(Box.createHorizontalGlue());
			panel.add(Box.createHorizontalStrut(30));

			panel.add(createOkButton());

			panel.add(Box.createHorizontalStrut(5));

			panel.add(createCancelButton());

			panel.add(Box.createHorizontalStrut(30));
			panel.add(Box.createHorizontalGlue());

		}
		return panel;
	}

	/**
	 * Applies the value from the value field. A value for an existing point is
	 * only stored if it is valid and not negative.
	 * 
	 * @param refresh
	 *            true to apply the entered value, false to apply nothing
	 */
	public void apply(boolean refresh) {
		if (pointIndex == -1) {
			setFinished(true);

			if (refresh)
				getEditor().setValue(createValueField().getValue());

			return;
		}

		if (refresh) {

			if (!createValueField().isValueValid()) {

				return;
			}

			if (!(createValueField().getValue() >= 0.0)) {

				return;
			}

			getEditor().getCurve().getPoint(pointIndex)
					.setValue(createValueField().getValue());
		}

		setFinished(true);

		getEditor().refresh();
	}
}

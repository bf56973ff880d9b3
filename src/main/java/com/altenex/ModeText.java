package com.altenex;

import javax.swing.JOptionPane;

/**
 * The units the results count in: money (mode 0), money weighted per big blind in the ring
 * games (mode 2), and a tournament's chips (mode 3); their names for the buttons, columns
 * and charts.
 */
public class ModeText {

	/** Shows what each unit means, over the results window. */
	public ModeText(MainFrame2 owner) {
		StringBuilder text = new StringBuilder();
		for (int mode = 0; mode <= 3; mode += mode == 0 ? 2 : 1) {
			text.append(label(mode)).append(": ").append(AppUtils.getString("Mode.about" + mode)).append('\n');
		}
		JOptionPane.showMessageDialog(owner, text.toString(), AppUtils.getString("Mode.title"), JOptionPane.INFORMATION_MESSAGE);
	}

	public static int defaultMode() {
		return 0;
	}

	/** The unit's button. */
	public static String label(int mode) {
		return AppUtils.getString("Mode.label" + mode);
	}

	/** The unit in a sentence: "Total {unit}". */
	public static String summary(int mode) {
		return AppUtils.getString("Mode.summary" + mode);
	}

	/** The column of a total in the unit. */
	public static String titleOf(int mode) {
		return AppUtils.getString("Mode.total" + mode);
	}

	/** The column of an average per hand in the unit. */
	public static String headerOf(int mode) {
		return AppUtils.getString("Mode.average" + mode);
	}

	/** The chart's axis of the unit. */
	public static String getAxisLabel(int mode) {
		return AppUtils.getString("Mode.axis" + mode);
	}
}

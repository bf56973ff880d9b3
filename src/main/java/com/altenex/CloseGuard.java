package com.altenex;

/** The About box closes once the player has a name. */
class CloseGuard {

	static boolean canClose() {
		return PresetEditor.getInstance().getName() != null;
	}
}

package unnamed;

/** A long job run on a thread of its own (TaskPanel): its progress in percent, and whether it can be cancelled. */
public interface Task extends Runnable {

	int getProgress();

	void cancel();

	boolean isCancelable();

	/** The job's name, to show while it runs. */
	String getTitle();
}

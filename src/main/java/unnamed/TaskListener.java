package unnamed;

/** Hears a TaskPanel's job: started, finished, or cancelled. */
public interface TaskListener {

	void taskStarted(Task task);

	void taskFinished(Task task);

	void taskCancelled(Task task);
}

/*
 * Adapts a Controllable to Runnable, so each run calls the stored worker's start.
 */
package app.ble.session;

public class TaskRunner implements Runnable {

	private final Controllable worker;
	

	public TaskRunner(final Controllable worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		worker.start();
	}
}

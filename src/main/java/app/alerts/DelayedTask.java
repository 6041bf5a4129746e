/*
 * Runs execute once after a delay on a Scheduler worker. schedule reuses a worker whose thread is
 * still running and alive, cancelling it and queuing a fresh ScheduledTask on it; otherwise it
 * makes a new worker. If queuing fails, the error is printed and one retry is made on a new
 * worker.
 */
package app.alerts;

public abstract class DelayedTask {
	public final String name;
	public Scheduler worker;

	public DelayedTask(String name) {
		this.worker = null;
		this.name = name;
	}

	public void schedule(int nowDelay) {
		boolean needsNewWorker = true;
		if (worker != null) {
			SchedulerThread thread = worker.thread;
			if (thread.running && thread.isAlive()) {
				needsNewWorker = false;
			}
			if (!needsNewWorker) {
				worker.cancel();
				ScheduledTask task = new ScheduledTask() {
					public void run() {
						DelayedTask.this.execute();
					}
				};
				try {
					worker.schedule(task, nowDelay);
					return;
				} catch (Throwable e) {
					e.printStackTrace();
					try {
						worker.cancel();
					} catch (Throwable e2) {
						// ignore
					}
					try {
						task = new ScheduledTask() {
							public void run() {
								DelayedTask.this.execute();
							}
						};
						// Retry on a fresh worker; if this fails too, the run is dropped without
						// any report.
						worker = new Scheduler(true);
						worker.schedule(task, nowDelay);
						return;
					} catch (Throwable e3) {
						// ignore
						return;
					}
				}
			}
		}

		// new worker

		worker = new Scheduler(true);
		ScheduledTask task = new ScheduledTask() {
			public void run() {
				DelayedTask.this.execute();
			}
		};
		try {
			worker.schedule(task, nowDelay);
		} catch (Throwable e) {
			e.printStackTrace();
			try {
				worker.cancel();
			} catch (Throwable e2) {
				// ignore
			}
			try {
				task = new ScheduledTask() {
					public void run() {
						DelayedTask.this.execute();
					}
				};
				worker = new Scheduler(true);
				worker.schedule(task, nowDelay);
				return;
			} catch (Throwable e3) {
				// ignore
				return;
			}
		}
	}

	public abstract void execute();

	@Override
	public String toString() {
		return DelayedTask.class.getSimpleName() + ": " + name;
	}
}

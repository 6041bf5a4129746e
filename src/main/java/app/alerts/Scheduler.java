package app.alerts;

/**
 * Runs ScheduledTasks on one background SchedulerThread, in dueTime order. Cancelling drops the
 * pending tasks and keeps the thread for later ones; once the thread has stopped (running false)
 * no task is taken and DelayedTask makes a new Scheduler.
 */
public class Scheduler {
	public final TaskQueue queue;
	public final SchedulerThread thread;

	public Scheduler(boolean isDaemon) {
		queue = new TaskQueue();
		thread = new SchedulerThread(queue);
		thread.setDaemon(isDaemon);
		thread.start();
	}

	/**
	 * Runs the task once, delay milliseconds from now. Throws IllegalStateException when this
	 * scheduler is cancelled or the task was scheduled before.
	 */
	public void schedule(ScheduledTask task, long delay) {
		if (delay < 0) {
			throw new IllegalArgumentException("Negative delay.");
		}
		synchronized (queue) {
			if (!thread.running) {
				throw new IllegalStateException("Scheduler thread has stopped.");
			}
			synchronized (task.lock) {
				if (task.state != 0) {
					throw new IllegalStateException("Task already scheduled or cancelled");
				}
				task.dueTime = System.currentTimeMillis() + delay;
				task.interval = 0;
				task.state = 1;
			}
			queue.add(task);
			if (queue.heap[1] == task) {
				queue.notify();
			}
		}
	}

	/**
	 * Drops the pending tasks; a task already running finishes.
	 */
	public void cancel() {
		synchronized (queue) {
			queue.clear();
			queue.notify();
		}
	}
}

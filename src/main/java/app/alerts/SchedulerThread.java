package app.alerts;

import j.ErrorHandler;

public class SchedulerThread extends Thread {
	public boolean running;
	public TaskQueue queue;

	public SchedulerThread(TaskQueue queue) {
		this.running = true;
		this.queue = queue;
	}

	/**
	 * Runs due tasks in dueTime order. Returns only when running is false and the queue is empty.
	 */
	public final void loop() {
		while (true) {
			ScheduledTask task;
			boolean taskFired = false;
			try {
				synchronized (queue) {
					// Wait for queue to become non-empty
					while (queue.size == 0 && running) {
						queue.wait();
					}
					if (queue.size == 0)
						// No more tasks
					{ return; }
					// Queue nonempty; look at first task and do the right thing
					task = queue.heap[1];
					long timeToNextEvent;
					synchronized (task.lock) {
						if (task.state == 3) {
							// Task was cancelled
							queue.removeFirst();
							continue;
						}
						long currentTime = System.currentTimeMillis();
						timeToNextEvent = task.dueTime - currentTime;
						if (taskFired = timeToNextEvent <= 0) {
							// A zero interval runs once. A negative interval counts from now, e.g.
							// -500 at 1000 gives 1500. A positive interval adds to the previous
							// due time.
							if (task.interval == 0) {
								// Non-repeating, remove
								queue.removeFirst();
								task.state = 2;
							} else {
								// Repeating task, reschedule
								queue.heap[1].dueTime = task.interval < 0 ? currentTime - task.interval
										: (task.interval + task.dueTime);
								// Adjust heap
								queue.siftDown(1);
							}
						}
					}
					// End synchronized(task.lock)
					if (!taskFired) {
						// Task hasn't yet fired; wait
						queue.wait(timeToNextEvent);
					}
				}
			} catch (Throwable e) {
				// keep the loop alive
				continue;
			}
			// The task runs outside both locks, so the queue stays usable while it runs. Its
			// errors go to ErrorHandler without ending the loop.
			if (taskFired) {
				// Task fired; run it, holding no locks
				try {
					task.run();
				} catch (Throwable e) {
					try {
						ErrorHandler.handle(e);
					} catch (Throwable e2) {
						// ignore
					}
				}
			}
		}
	}

	@Override
	public void run() {
		try {
			loop();
		} finally {
			// With running false, DelayedTask.schedule builds a new Scheduler instead of reusing
			// this thread.
			synchronized (queue) {
				running = false;
				queue.clear(); // Eliminate obsolete references
			}
		}
	}
}

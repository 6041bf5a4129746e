/*
 * Runnable queued by due time; an interval of 0 runs once, and lock guards state.
 */
package app.alerts;

public abstract class ScheduledTask implements Runnable {
	public long dueTime;
	public long interval;
	public final Object lock;
	public int state;

	public ScheduledTask() {
		this.lock = new Object();
		this.state = 0;
		this.interval = 0;
	}

	@Override
	public abstract void run();
}

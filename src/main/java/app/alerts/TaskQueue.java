/*
 * Binary min-heap of tasks ordered by dueTime, stored from index 1 so that the children of k are
 * 2k and 2k+1 and the soonest task sits in heap[1].
 */
package app.alerts;

import java.util.Arrays;

public class TaskQueue {
	public ScheduledTask[] heap;
	public int size;

	public TaskQueue() {
		this.heap = new ScheduledTask[128];
		this.size = 0;
	}

	public void add(ScheduledTask scheduledTask) {
		// Slot 0 is unused, so the array grows one insert early: with 128 slots, the 128th add
		// doubles it to 256.
		if (1 + size == heap.length) {
			heap = Arrays.copyOf(heap, heap.length * 2);
		}
		heap[1 + size] = scheduledTask;
		size++;
		int k = size;
		while (k > 1) {
			int j = k >> 1;
			if (heap[j].dueTime <= heap[k].dueTime) {
				return;
			}
			ScheduledTask tmp = heap[j];
			heap[j] = heap[k];
			heap[k] = tmp;
			k = j;
		}
	}

	public void clear() {
		for (int i = 1; i <= size; i++) {
			heap[i] = null;
		}
		size = 0;
	}

	public final void siftDown(int k) {
		while (true) {
			int j = k << 1;
			if (j > size || j <= 0) {
				break;
			}
			if (j < size && heap[j].dueTime > heap[j + 1].dueTime) {
				j++;
			}
			if (heap[k].dueTime <= heap[j].dueTime) {
				break;
			}
			ScheduledTask tmp = heap[j];
			heap[j] = heap[k];
			heap[k] = tmp;
			k = j;
		}
	}

	/**
	 * Expects size of at least 1; moves the last task to the top and sifts it down.
	 */
	public void removeFirst() {
		heap[1] = heap[size];
		size--;
		heap[size + 1] = null;
		siftDown(1);
	}
}

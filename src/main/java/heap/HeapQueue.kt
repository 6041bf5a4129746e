package heap

open class HeapQueue<T>
    where T : HeapNode, T : Comparable<in T> {

    var items: Array<T?>? = null

    @Volatile
    private var _size = 0

    /**
     * Adds an element to the queue and records its index.
     */
    @Suppress("UNCHECKED_CAST")
    fun add(w: T) {
        w.heap = this
        var a = items
        if (a == null) {
            a = arrayOfNulls<HeapNode>(4) as Array<T?>
            items = a
        } else if (_size >= a.size) {
            a = a.copyOf(_size * 2)
            items = a
        }
        val i = _size++
        a[i] = w
        w.index = i
        siftUp(i)
    }

    /**
     * Returns the first element of the queue, or null if the queue is empty.
     */
    fun peek(): T? = items?.get(0)

    /**
     * Returns [true] if queue is empty. Otherwise, returns [false].
     */
    fun isEmpty() = _size == 0

    /**
     * Removes an element at the specified position from the queue.
     * Returns the removed value.
     */
    fun removeAt(i: Int): T =
        items!!.let { a ->
            val v = --_size
            var position = i
            if (position < v) {
                swap(position, v)
                val parent = (position - 1) / 2
                if (position <= 0 || a[position]!! >= a[parent]!!) {
                    while (true) {
                        var child = (position * 2) + 1
                        if (child >= v) break
                        if (child + 1 < v && a[child + 1]!! < a[child]!!) child++
                        if (a[position]!! <= a[child]!!) break
                        swap(position, child)
                        position = child
                    }
                } else {
                    swap(position, parent)
                    siftUp(parent)
                }
            }
            val result = a[v]!!
            result.heap = null
            result.index = -1
            a[v] = null
            result
        }

    /**
     * Removes and returns the first element of the queue, or null if the queue is empty.
     */
    @Synchronized
    fun poll(): T? = if (_size > 0) {
        removeAt(0)
    } else null

    /**
     * Performs a bottom-up adjustment to maintain the heap structure.
     */
    fun siftUp(start: Int) {
        var child = start
        while (child > 0) {
            val a = items!!
            val parent = (child - 1) / 2
            if (a[parent]!! <= a[child]!!) return
            swap(child, parent)
            child = parent
        }
    }

    /**
     * Exchanges the elements of the current queue.
     */
    fun swap(i: Int, k: Int) {
        val a = items!!
        val w = a[i]!!
        val v = a[k]!!
        a[i] = v
        a[k] = w
        v.index = i
        w.index = k
    }
}

package app.ui

/**
 * Posted 300 ms after a debounced click; clears the shared busy flag so the next click passes.
 */
class ClickBusyReset : Runnable {
    companion object {
        val instance = ClickBusyReset()
    }

    override fun run() {
        DebouncedClickListener.busy = false
    }
}

/*
 * Computes a value lazily, at most once, using double-checked locking. A volatile read returns an
 * already-computed value without locking; otherwise the initializer runs under a lock on this
 * instance. After it runs, the initializer reference is cleared so it can be collected.
 * UninitializedValue marks the state before the value is computed.
 */
package app.util

import app.common.UninitializedValue
import java.io.Serializable

/**
 * Lazy value whose initializer runs once, guarded by a lock on this instance.
 */
class SafeLazy<out T>(private var initializer:(()->T)?):Lazy<T>, Serializable {
    @Volatile
    private var cachedValue:Any? = UninitializedValue
    private val lock:Any = this

    override val value:T
        get() {
            val c = cachedValue
            if (c !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return c as T
            }

            synchronized(lock) {
                @Suppress("UNCHECKED_CAST")
                return when {
                    // Checked again inside the lock because another thread may have finished
                    // initializing while this one waited.
                    cachedValue !== UninitializedValue  -> cachedValue as T
                    else                                -> initializer!!().apply {
                        cachedValue = this
                        initializer = null
                    }
                }
            }
        }

    override fun isInitialized():Boolean = cachedValue !== UninitializedValue

    /**
     * isInitialized is checked first, so toString never triggers initialization.
     */
    override fun toString():String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

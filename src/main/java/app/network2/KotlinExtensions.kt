/*
 * Suspends the caller and throws exception from it. The throw happens only after resuming from a
 * task run on Dispatchers.Default, never directly inside the call.
 */
package app.network2

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun suspendAndThrow(exception: Exception) {
    suspendCoroutine<Unit> { continuation ->
        val dispatcher = Dispatchers.Default
        dispatcher.dispatch(continuation.context, Runnable {
            continuation.resumeWithException(exception)  // Resume by throwing exception
        })
    }
}

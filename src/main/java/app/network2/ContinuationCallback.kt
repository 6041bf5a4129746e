/*
 * Connects a Retrofit Callback to a coroutine Continuation. A failure resumes the continuation
 * with the throwable. Any response, including non-2xx ones, resumes it with the Response itself.
 */
package app.network2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ContinuationCallback(private val continuation: Continuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        continuation.resume(response)
    }
}

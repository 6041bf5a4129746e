/*
 * Invoking it with any Throwable cancels the wrapped Retrofit call; the throwable itself is
 * ignored.
 */
package app.network2

import retrofit2.Call

internal class CallCancelOnResume(
    private val call: Call<Any>
) : Function1<Throwable, Unit> {

    override operator fun invoke(e: Throwable) {
        call.cancel()
    }
}

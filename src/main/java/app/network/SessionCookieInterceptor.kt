/*
 * Adds the stored session value from IntegerConverter.preferences as a Cookie header on every
 * outgoing request, and passes the request through unchanged when that value is null or empty.
 */
package app.network

import app.format.IntegerConverter
import okhttp3.Interceptor
import okhttp3.Response

/*
 * To apply cookie to request when available in sharedPref
 */
class SessionCookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val session = IntegerConverter.preferences.getString("session", "")

        if (session.isNullOrEmpty()) {
            return chain.proceed(chain.request())
        }

        val request = chain.request()
        val authorizedRequest = request.newBuilder()
            .addHeader("Cookie", session)
            .build()

        return chain.proceed(authorizedRequest)
    }
}

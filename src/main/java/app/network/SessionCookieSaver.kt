package app.network

import app.format.IntegerConverter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Get and save cookie which in header
 */
class SessionCookieSaver : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The call proceeds first because cookies can only be read from the response.
        val response = chain.proceed(chain.request())

        // nothing to save when the response sets no cookie
        if (response.headers("Set-Cookie").isEmpty()) {
            return response
        }

        val prefs = IntegerConverter.preferences

        var session = prefs.getString("session", "")

        for (header in response.headers("Set-Cookie")) { // only the first one is used
            if (session!!.isEmpty()) {
                // The Set-Cookie value is stored verbatim, including any attributes.
                session = header
            } else if (!session.contains(header)) {
                session = header
            }

            val editor = prefs.edit()
            editor.putString("session", session)
            // apply() updates the in-memory value at once, so the next request already sees it.
            editor.apply()
            break
        }

        return response
    }
}

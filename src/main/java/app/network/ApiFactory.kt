/*
 * Builds the Retrofit StockApi used for server calls and reports whether the device has a usable
 * network. createApi creates one OkHttpClient on its first call and reuses it afterwards, but
 * builds a new Retrofit instance against the domain string resource on every call, so all requests
 * pass through the same two cookie interceptors. isNetworkAvailable works on its own from the
 * connectivity service.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evmenex.mystock.activities.R
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import com.google.android.gms.internal.measurement.zznw
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzfh
import com.google.android.gms.measurement.internal.zzfj
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ApiFactory : zzfh<Any> {

    var client: OkHttpClient? = null

    fun createApi(context: Context): StockApi {
        if (client == null) {
            client = OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(SessionCookieSaver())
                .addInterceptor(SessionCookieInterceptor())
                .build()
        }

        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.domain))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(client!!)
            // reactive call adapter: no scheduler, asynchronous calls
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(StockApi::class.java)
    }

    /**
     * Returns true only when the active network has a cellular, Wi-Fi or Ethernet transport (Q and
     * above) or reports isConnected (older versions). No active network gives false.
     */
    fun isNetworkAvailable(context: Context) : Boolean {
        var result = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                    result = when {
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            } else {
                cm.activeNetworkInfo?.run {
                    if (isConnected) {
                        result = true
                    }
                }
            }
        }
        return result
    }

    override fun zza(): Number {
        val flag: zzfj<Long> = zzbf.b
        return zznw
            .p
            .zza()
            .b()
    }
}

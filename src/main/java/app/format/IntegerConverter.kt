/*
 * Parses a whole Retrofit response body into an Int. The companion holds three distinct instances
 * that behave identically, the shared preferences reference and a main-thread check.
 */
package app.format

import android.content.SharedPreferences
import android.os.Looper
import com.google.android.gms.internal.measurement.zzmz
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzfh
import com.google.android.gms.measurement.internal.zzfj
import okhttp3.ResponseBody
import retrofit2.Converter

open class IntegerConverter : Converter<Any, Any>, zzfh<Any> {
    /**
     * string() consumes the body. Surrounding whitespace or non-digit text makes Integer.valueOf
     * throw NumberFormatException to the caller.
     */
    public override fun convert(value: Any): Any = Integer.valueOf((value as ResponseBody).string())

    public override fun zza(): Any {
        // The flag is read but not used.
        val flag: zzfj<Long> = zzbf.b
        return zzmz.p.zza().l()
    }

    companion object {
        @JvmField
        val INSTANCE: IntegerConverter = IntegerConverter()

        @JvmField
        val INSTANCE_SECOND: IntegerConverter = IntegerConverter()

        @JvmField
        val INSTANCE_THIRD: IntegerConverter = IntegerConverter()

        /**
         * The app's one SharedPreferences ("m_trading"), set at start by AppInitCoroutine.
         */
        lateinit var preferences: SharedPreferences

        /**
         * myLooper() is null on a thread without a Looper, which gives false.
         */
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}

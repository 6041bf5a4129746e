package app.format

import android.content.SharedPreferences
import android.os.Looper
import r3.z9
import w3.c1_2
import w3.d1_2
import w3.e1_2
import y7.b0_2

open class IntegerConverter : p8.f_2, c1_2 {
    public override fun b(value: Any): Any = Integer.valueOf((value as b0_2).r())

    public override fun zza(): Any {
        // The flag is read but not used.
        val flag: d1_2<Long> = e1_2.b
        return z9.p.zza().l()
    }

    companion object {
        @JvmField
        val INSTANCE: IntegerConverter = IntegerConverter()

        @JvmField
        val INSTANCE_SECOND: IntegerConverter = IntegerConverter()

        @JvmField
        val INSTANCE_THIRD: IntegerConverter = IntegerConverter()

        @JvmField
        var preferences: SharedPreferences? = null

        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}

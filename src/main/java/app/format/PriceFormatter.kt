/*
 * Converts numbers and numeric strings into display text: thousandth-unit prices, percentages,
 * grouped counts, compact values with k/m/b/t/p/e suffixes, tick-stepped order prices and a
 * reformatted date. It also provides a Long response-body converter and an XOR-to-hex encoder. All
 * helpers are stateless companion functions, and most catch their own exceptions and return "-" or
 * an empty string instead.
 */
package app.format

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.internal.measurement.zzmz
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zzfh
import com.google.android.gms.measurement.internal.zzfj
import okhttp3.ResponseBody
import retrofit2.Converter
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class PriceFormatter : Converter<Any, Any>, zzfh<Any> {
    /**
     * Parses the whole body as a Long; text that is not a plain number throws
     * NumberFormatException.
     */
    public override fun convert(value: Any): Any = java.lang.Long.valueOf((value as ResponseBody).string())

    public override fun zza(): Any {
        // The flag is read but not used.
        val flag: zzfj<Long> = zzbf.b
        return zzmz.p.zza().u()
    }

    companion object {
        @JvmField
        val INSTANCE: PriceFormatter = PriceFormatter()

        @JvmField
        val INSTANCE_SECOND: PriceFormatter = PriceFormatter()

        fun sign(value: Double): Int = if (value > 0) 1 else if (value < 0) -1 else 0

        /**
         * Integer division truncates: a=110, b=100, c=105 gives 5*100/10 = 50. When a equals b the
         * division throws ArithmeticException, which yields 0.
         */
        fun computeRatio(a: Int, b: Int, c: Int): Int = try { (c - b) * 100 / (a - b) } catch (e: Exception) { e.printStackTrace(); 0 }

        /**
         * 1 of 3 gives 33.33, which rounds to 33. A base of 0 gives Infinity, clamped to
         * Int.MAX_VALUE, or NaN for 0/0, which makes roundToInt throw.
         */
        fun toPercent(value: Int, base: Int): Int = (value.toDouble() / base * 100).roundToInt()

        fun getAppVersionName(context: Context): String = try { context.packageManager.getPackageInfo(context.packageName, 0).versionName } catch (e: PackageManager.NameNotFoundException) { e.printStackTrace(); "" }

        @JvmStatic
        fun formatValueScaled(value: Double, scale: Long): String = formatCompactWhole(value * scale)

        /**
         * Input is in thousandths. Magnitudes of 10 or more keep two decimals, so 12340 gives
         * "12.34", while 9876 gives "9.876".
         */
        fun formatPrice(value: Int): String = try { val double: Double = value / 1000.0; if (Math.abs(double) >= 10) { String.format(Locale.US, "%.2f", double) } else { String.format(Locale.US, "%.3f", double) } } catch (e: Exception) { "-" }

        /**
         * The value is already a percent and is only rounded to hundredths: 3.14159 gives "3.14%".
         * NaN throws in roundToInt and yields "-".
         */
        fun formatPercent(value: Double): String = try { val it: Double = (value * 100).roundToInt() / 100.0; String.format(Locale.US, "%.2f", it) + "%" } catch (e: Exception) { "-" }

        /**
         * qty is parsed as Int, so "2.5" fails and yields an empty string. "12.5", "2" and 1000
         * shares give 25000, which formatCompactNumber then shows.
         */
        fun formatTotal(price: String, qty: String, shares: Int): String = try { formatCompactNumber(price.toDouble() * qty.toInt() * shares) } catch (e: Exception) { e.printStackTrace(); "" }

        fun formatTwoDecimals(value: Int): String = try { String.format(Locale.US, "%.2f", value / 100.0) } catch (e: Exception) { e.printStackTrace(); "" }

        /**
         * Rounding to hundredths first makes 0.004 count as 0, while 0.006 gives 1; NaN yields 0.
         */
        fun signOfRounded(value: Double): Int = try { val it: Double = (value * 100).roundToInt() / 100.0; if (it > 0) 1 else if (it < 0) -1 else 0 } catch (e: Exception) { 0 }

        /**
         * Locale.US fixes the comma separator: 1234567 gives "1,234,567".
         */
        fun formatThousands(value: Int): String = String.format(Locale.US, "%,d", value)

        fun formatThousands(value: Long): String = String.format(Locale.US, "%,d", value)

        /**
         * toInt truncates and clamps to the Int range, so 2.5 is not whole, and neither is 3e10 or
         * NaN.
         */
        fun isWhole(value: Double): Boolean { return value - value.toInt() == 0.0 }

        /**
         * priceA holds valB, so valB is the base. valA 11000 and valB 10000 give (11 - 10) / 10 *
         * 100, which returns prefix + "10.00%".
         */
        fun formatChangePercentAlt(prefix: String, valA: Int, valB: Int): String {
            if (valB == 0 && valA == 0) return "-"
            // A zero base would make the double division give Infinity or NaN instead of throwing,
            // so it is refused here.
            if (valB == 0) return "-"
            val priceA: Double = valB / 1000.0
            val priceB: Double = valA / 1000.0
            return try {
                prefix + DecimalFormat("#0.00").format((priceB - priceA) / priceA * 100) + "%"
            } catch (e: Exception) {
                e.printStackTrace(); "-"
            }
        }

        /**
         * Gives the same figure as formatChangePercentAlt, computed as valA / valB - 1: 9500
         * against 10000 gives -5.00. The prefix is placed in front of any minus sign, and
         * DecimalFormat rounds half even.
         */
        @JvmStatic
        fun formatChangePercent(prefix: String, valA: Int, valB: Int): String {
            if (valA == 0 && valB == 0) return "-"
            if (valB == 0) return "-"
            val priceA: Double = valA / 1000.0
            val priceB: Double = valB / 1000.0
            return try {
                prefix + DecimalFormat("#0.00").format(((priceA / priceB) - 1) * 100) + "%"
            } catch (e: Exception) {
                e.printStackTrace(); "-"
            }
        }

        /**
         * 向上取 tick
         */
        fun roundUpToTick(priceStr: String): String {
            if (priceStr == "") return "0.000"
            if (priceStr != "0.000") {
                val scale: String
                val raw: Double = priceStr.toDouble()
                // The upper two bands add one tick without snapping. "10.0" gives "10.1" with one
                // decimal, and "1.234" gives "1.244".
                if (raw >= 10.0) { // 定单价 >= 10, 1 ticket = 0.10
                    val priceFormatted: Double = raw + 0.1
                    scale = String.format(Locale.US, "%.1f", priceFormatted)
                } else if (raw >= 1.0) { // 定单价 >= 1, < 10 , 1 ticket = 0.01
                    val priceFormatted: Double = raw + 0.01
                    scale = String.format(Locale.US, "%.3f", priceFormatted)
                } else { // 定单价 < 1, 1 Ticket == 0.005
                    // Below 1, the remainder of the thousandths mod 5 is filled up to the next
                    // 0.005: "0.123" becomes "0.125". An already aligned "0.125" takes a full step
                    // to "0.130".
                    val factor: Double = raw * 1000.0
                    val rounded: Double = factor % 5.0
                    if (rounded > 0.0) {
                        val priceFormatted: Double = raw + ((5 - rounded) / 1000.0)
                        scale = String.format(Locale.US, "%.3f", priceFormatted)
                    } else {
                        val priceFormatted: Double = raw + 0.005
                        scale = String.format(Locale.US, "%.3f", priceFormatted)
                    }
                }
                return scale
            } else {
                // Other spellings of zero, such as "0", reach the lowest band and also give
                // "0.005".
                val priceFormatted: Double = "0.000".toDouble() + 0.005
                return String.format(Locale.US, "%.3f", priceFormatted)
            }
        }

        /**
         * Origin is first rewritten as the decimal values of its ASCII bytes, so "A" becomes "65",
         * and non-ASCII characters become '?'. Each digit is then XORed with the key byte at the
         * same index and written as two uppercase hex digits, stopping at the shorter input: "A"
         * with key "ab" gives "5757".
         */
        fun xorEncode(key: String, origin: String): String {
            var origin: String = origin
            var code: String = ""
            var ss: String = ""
            for (originByte: Byte in origin.toByteArray(Charset.forName("US-ASCII"))) {
                ss += originByte
            }

            origin = ss
            val bytes: ByteArray = origin.toByteArray(Charset.forName("US-ASCII"))
            var index: Int = 0
            for (keyByte: Byte in key.toByteArray(Charset.forName("US-ASCII"))) {
                if (index < bytes.size) {
                    // Both operands are below 128, so at most two hex digits appear, and only
                    // values under 0x10 need padding.
                    var hexString: String = Integer.toHexString(bytes[index].toInt() xor keyByte.toInt())
                    if (hexString.length < 2) hexString = "0" + hexString
                    code = code + hexString
                }
                index++
            }
            return code.uppercase(Locale.US)
        }

        /**
         * Magnitudes inside (-999999, 1000000) get two grouped decimals in the default locale.
         * Otherwise unit = floor(log1000 of the magnitude) picks suffixes[unit - 1]: 2500000 gives
         * unit 2 and "2.5m", and -999999 gives "-999.999k".
         */
        fun formatCompactNumber(number: Double): String {
            return try {
                if (number < 1000000 && number > -999999) {
                    val formatted: String = "%,.2f".format(number)
                    formatted
                } else {
                    // From 1000^7 upward, and for Infinity or NaN, the index falls outside
                    // "kmbtpe", and the caught exception returns "-".
                    val suffixes: String = "kmbtpe"
                    if (number < 0.0) {
                        val unit: Int = (Math.log(Math.abs(number)) / Math.log(1000.0)).toInt()
                        val n: Double = number / Math.pow(1000.0, unit.toDouble())
                        val f: String = DecimalFormat("0.###").format(n)
                        String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                    } else {
                        val unit: Int = (Math.log(number) / Math.log(1000.0)).toInt()
                        val n: Double = number / Math.pow(1000.0, unit.toDouble())
                        val f: String = DecimalFormat("0.###").format(n)
                        String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                    }
                }
            } catch (e: Exception) {
                "-"
            }
        }

        /**
         * Prefix "+" with 1500 gives "+1.500".
         */
        @JvmStatic
        fun appendPrice(prefix: String, value: Int): String {
            var result = "-"
            return try {
                val price: Double = value.toDouble() / 1000.0
                result = prefix + String.format(Locale.US, "%.3f", price)
                result
            } catch (ex: Exception) {
                result
            }
        }

        /**
         * 向下取 tick
         */
        fun roundDownToTick(priceStr: String): String {
            if (priceStr == "") return "0.000"
            var result: String = priceStr
            // Only the exact text "0.000" is returned unchanged. "0" enters the lowest band and
            // gives "-0.005".
            if (priceStr != "0.000") {
                val raw: Double = priceStr.toDouble()
                // Band edges are exclusive here, unlike roundUpToTick: exactly 10 gives "9.990",
                // and exactly 1 gives "0.995".
                if (raw > 10.0) { // 定单价 > 10, 1 ticket = 0.10
                    val priceFormatted: Double = raw - 0.1
                    result = String.format(Locale.US, "%.1f", priceFormatted)
                } else if (raw > 1.0) { // 定单价 > 1, <= 10 , 1 ticket = 0.01
                    val priceFormatted: Double = raw - 0.01
                    result = String.format(Locale.US, "%.3f", priceFormatted)
                } else { // 定单价 <= 1, 1 Ticket == 0.005
                    // Here an unaligned price drops to the 0.005 multiple beneath it, so "0.123"
                    // becomes "0.120"; an aligned price drops a full tick.
                    val factor: Double = raw * 1000.0
                    val rounded: Double = factor % 5.0
                    if (rounded > 0.0) {
                        val priceFormatted: Double = raw - (rounded / 1000.0)
                        result = String.format(Locale.US, "%.3f", priceFormatted)
                    } else {
                        val priceFormatted: Double = raw - 0.005
                        result = String.format(Locale.US, "%.3f", priceFormatted)
                    }
                }
            }
            return result
        }

        /**
         * Keeps the low 16 bits as one UTF-16 unit, so 65 gives "A".
         */
        fun intToChar(code: Int): String? = if (code != 0) code.toChar().toString() else null

        @JvmStatic
        fun formatCompactValue(value: Double): String {
            return try {
                if (value < 1000000 && value > -999999) {
                    val formatted: String = "%,.2f".format(value)
                    formatted
                } else {
                    val suffixes: String = "kmbtpe"
                    if (value < 0.0) {
                        val unit: Int = (Math.log(Math.abs(value)) / Math.log(1000.0)).toInt()
                        val n: Double = value / Math.pow(1000.0, unit.toDouble())
                        val f: String = DecimalFormat("0.###").format(n)
                        String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                    } else {
                        val unit: Int = (Math.log(value) / Math.log(1000.0)).toInt()
                        val n: Double = value / Math.pow(1000.0, unit.toDouble())
                        val f: String = DecimalFormat("0.###").format(n)
                        String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                    }
                }
            } catch (e: Exception) {
                "-"
            }
        }

        /**
         * Works like formatCompactNumber, but the small range rounds half up to whole units:
         * 1234.5 gives "1,235".
         */
        fun formatCompactWhole(value: Double): String {
            return try {
                if (value < 1000000 && value > -999999) {
                    val formatted: String = String.format("%,.0f", value)
                    formatted
                } else {
                    val suffixes: String = "kmbtpe"
                    if (value < 0.0) {
                        val unit: Int = (Math.log(Math.abs(value)) / Math.log(1000.0)).toInt()
                        val n: Double = value / Math.pow(1000.0, unit.toDouble())
                        val f: String = DecimalFormat("0.###").format(n)
                        String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                    } else {
                        val unit: Int = (Math.log(value) / Math.log(1000.0)).toInt()
                        val n: Double = value / Math.pow(1000.0, unit.toDouble())
                        val f: String = DecimalFormat("0.###").format(n)
                        String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                    }
                }
            } catch (e: Exception) {
                "-"
            }
        }

        fun formatCompactInt(value: Long): String = formatCompactInt(value.toDouble())

        /**
         * There is no lower bound, so every negative value takes the first branch and is truncated
         * by toInt: -2.7 gives "-2". 1234567 gives unit 2 and "1.235m".
         */
        fun formatCompactInt(value: Double): String {
            return try {
                if (value < 1000000) {
                    val formatted: String = "%,d".format(value.toInt())
                    formatted
                } else {
                    val suffixes: String = "kmbtpe"
                    val unit: Int = (Math.log(value) / Math.log(1000.0)).toInt()
                    val n: Double = value / Math.pow(1000.0, unit.toDouble())
                    val f: String = DecimalFormat("0.###").format(n)
                    String.format("%s%c", f, suffixes[unit - 1], Locale.US)
                }
            } catch (e: Exception) {
                "-"
            }
        }

        /**
         * Reformats yyyyMMdd text as yyyy-MM-dd with lenient parsing, so out-of-range fields roll
         * over and trailing text is ignored. Unparseable input returns an empty string.
         */
        fun formatDate(s: String): String {
            var result = ""
            return try {
                val inputFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
                val outputFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val date: Date = inputFormat.parse(s)!!
                result = outputFormat.format(date)
                result
            } catch (e: Exception) {
                e.printStackTrace()
                result
            }
        }
    }
}

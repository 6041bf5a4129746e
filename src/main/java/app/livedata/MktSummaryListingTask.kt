/*
 * Turns a market summary listing JSON payload into per-sector rows and posts them on the shared
 * WebSocketManager live data. run parses the payload with Gson into OriMktSummaryListingObj,
 * passes it to buildMktSummaryItems, and posts the resulting list to marketSummaryListing. The
 * builder reads several parallel arrays by index, so each array lines up with sectorCode position
 * by position. When an array is null or shorter, that field is simply left unset on the rows it
 * does not cover. VolumeComparator gives an ascending volume order, which the builder then
 * reverses.
 */
package app.livedata

import app.socket.WebSocketManager
import com.evmenex.mystock.activities.pojo.marketsummary.MktSummaryItem
import com.evmenex.mystock.activities.websocket.message.origin.OriMktSummaryListingObj
import app.format.PriceFormatter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import java.util.Comparator
import java.util.Locale
import kotlin.math.roundToInt

/**
 * As a Runnable, the parse and build can run off the caller's thread; results are published with
 * postValue, which LiveData accepts from any thread.
 */
class MktSummaryListingTask(private val payload: JsonObject) : Runnable {

    /**
     * Converts a raw listing into formatted [MktSummaryItem]s, one per entry in
     * [OriMktSummaryListingObj.sectorCode] (when present), ordered from the highest
     * volume to the lowest.
     */
    fun buildMktSummaryItems(orimktSummaryListObj: OriMktSummaryListingObj): List<MktSummaryItem> {
        val items = ArrayList<MktSummaryItem>()
        orimktSummaryListObj.sectorCode?.let { sectorCode ->
            for (index in sectorCode.indices) {
                val item = MktSummaryItem()
                item.sectorCode = sectorCode[index]
                orimktSummaryListObj.sectorName?.let {
                    if (index < it.size) {
                        item.sectorName = it[index]
                    }
                }

                // Running total of the five stock counts found at this index; e.g. 10 up, 4 down,
                // 3 unchanged, 2 untraded and 1 suspended give 20.
                var counter = 0
                orimktSummaryListObj.upCounter?.let {
                    if (index < it.size) {
                        // Locale.US with %,d groups thousands with commas whatever the device
                        // locale is, so 1234 becomes "1,234". The raw value is kept in upInt for
                        // numeric use.
                        item.up = String.format(Locale.US, "%,d", it[index])
                        item.upInt = it[index]
                        counter += it[index]
                    }
                }
                orimktSummaryListObj.downCounter?.let {
                    if (index < it.size) {
                        item.down = String.format(Locale.US, "%,d", it[index])
                        item.downInt = it[index]
                        counter += it[index]
                    }
                }
                orimktSummaryListObj.unchangeCounter?.let {
                    if (index < it.size) {
                        item.unchange = String.format(Locale.US, "%,d", it[index])
                        item.unchangeInt = it[index]
                        counter += it[index]
                    }
                }
                orimktSummaryListObj.untradeCounter?.let {
                    if (index < it.size) {
                        item.untrade = String.format(Locale.US, "%,d", it[index])
                        item.untradeInt = it[index]
                        counter += it[index]
                    }
                }
                orimktSummaryListObj.suspendCounter?.let {
                    if (index < it.size) {
                        item.suspended = String.format(Locale.US, "%,d", it[index])
                        item.suspendedInt = it[index]
                        counter += it[index]
                    }
                }
                orimktSummaryListObj.buyRate?.let {
                    if (index < it.size) {
                        val value = it[index]
                        // The raw rate is divided by 100 and rounded half up, so 4550 becomes 45.5
                        // and then 46, shown as "46%". If rounding throws, the rate falls back to
                        // 0.
                        val buyint = try {
                            (value / 100.0).roundToInt()
                        } catch (e: Exception) {
                            0
                        }
                        item.buyRateInt = buyint
                        item.buyRate = "${item.buyRateInt}%"
                    }
                }
                orimktSummaryListObj.volume?.let {
                    if (index < it.size) {
                        item.volume = PriceFormatter.formatCompactInt(it[index])
                        // volumeLong is the numeric key that VolumeComparator sorts on. Rows with
                        // no volume entry keep whatever volumeLong a new MktSummaryItem starts
                        // with.
                        item.volumeLong = it[index].toLong()
                    }
                }
                orimktSummaryListObj.value?.let {
                    if (index < it.size) {
                        item.value = PriceFormatter.formatCompactWhole(it[index])
                    }
                }
                orimktSummaryListObj.transactions?.let {
                    if (index < it.size) {
                        item.transactions = PriceFormatter.formatThousands(it[index])
                    }
                }
                orimktSummaryListObj.marketCap?.let {
                    if (index < it.size) {
                        item.marketCap = PriceFormatter.formatCompactWhole(it[index])
                    }
                }
                item.counter = String.format(Locale.US, "%,d", counter)
                items.add(item)
            }
        }
        // sortedWith is stable and ascending, and asReversed returns a reversed view. The highest
        // volume therefore comes first, and rows with equal volume end up in the reverse of their
        // input order.
        return items.sortedWith(VolumeComparator()).asReversed()
    }

    override fun run() {
        // Only JsonSyntaxException is caught and logged, and nothing is posted then; any other
        // exception leaves run.
        try {
            val mktSummaryListing =
                Gson().fromJson(payload, OriMktSummaryListingObj::class.java)
            val items = buildMktSummaryItems(mktSummaryListing)
            // If liveData or marketSummaryListing is null, the built list is discarded without
            // being posted.
            WebSocketManager.liveData
                ?.marketSummaryListing
                ?.postValue(items)
        } catch (exception: JsonSyntaxException) {
            exception.printStackTrace()
        }
    }

    /**
     * Orders by volumeLong ascending through compareValues. Both arguments are asserted non-null
     * with !!, so a null item throws NullPointerException.
     */
    class VolumeComparator : Comparator<MktSummaryItem> {
        override fun compare(o1: MktSummaryItem?, o2: MktSummaryItem?) = o1!!.volumeLong.run {
            compareValues(this, o2!!.volumeLong)
        }
    }
}

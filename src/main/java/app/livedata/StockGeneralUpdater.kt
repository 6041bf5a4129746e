/*
 * Parses a stock-general payload, maps it to a display-ready StockGeneralObj and posts that to the
 * LiveData registered for its stock index. toStockGeneral formats prices, dates and counts through
 * PriceFormatter and keeps raw integers beside the formatted strings. It also derives open and
 * theoretical-open trends against the prior close. An index with no registered LiveData drops the
 * update.
 */
package app.livedata

import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralObj
import com.evmenex.mystock.activities.websocket.message.origin.OriStkGeneralObj
import app.format.PriceFormatter
import app.socket.WebSocketManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

class StockGeneralUpdater(private val payload: JsonObject) : Runnable
{
    override fun run() {
        try {
            val gson = Gson()
            val oriObj = gson.fromJson(payload, OriStkGeneralObj::class.java)
            val exObj = oriObj.toStockGeneral()

            // Post new value to livedata
            val stockLiveData = WebSocketManager.liveData?.stockGeneralByIndex?.get(exObj.stockIndex)
            stockLiveData?.postValue(exObj)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }
    internal fun OriStkGeneralObj.toStockGeneral(): StockGeneralObj {
        val obj = StockGeneralObj()
        obj.stockIndex = this.stockIndex
        obj.stockLongName = this.stockLongName
        obj.sectorName = this.sectorName
        obj.subSectorName = this.subSectorName
        obj.sectorCode = this.sectorCode
        obj.open = PriceFormatter.formatPrice(this.open)
        obj.theoreticalOpenPrice = PriceFormatter.formatPrice(this.theoreticalOpenPrice)
        obj.entitlement = PriceFormatter.intToChar(this.entitlement)
        obj.stockStatus = PriceFormatter.intToChar(this.stockStatus)
        obj.alertIndicator = PriceFormatter.intToChar(this.alertIndicator)
        // syariah is true only for the exact string "Y"; any other value, including null, gives
        // false.
        obj.syariah = this.syariah == "Y"
        obj.lotSize = this.lotSize
        obj.shareIssued = PriceFormatter.formatCompactInt(this.shareIssued)
        // shareIssued is stored twice: compacted for display and raw as shareIssuedLong.
        obj.shareIssuedLong = this.shareIssued
        obj.ftWeekHigh = PriceFormatter.formatPrice(this.ftWeekHigh)
        obj.ftWeekLow = PriceFormatter.formatPrice(this.ftWeekLow)
        obj.oneMonthHigh = PriceFormatter.formatPrice(this.oneMonthHigh)
        obj.oneMonthLow = PriceFormatter.formatPrice(this.oneMonthLow)
        obj.oneWeekHigh = PriceFormatter.formatPrice(this.oneWeekHigh)
        obj.oneWeekLow = PriceFormatter.formatPrice(this.oneWeekLow)
        // Each formatted high and low also keeps its raw Int value in the matching Int field.
        obj.ftWeekHighInt = this.ftWeekHigh
        obj.ftWeekLowInt = this.ftWeekLow
        obj.oneMonthHighInt = this.oneMonthHigh
        obj.oneMonthLowInt = this.oneMonthLow
        obj.oneWeekHighInt = this.oneWeekHigh
        obj.oneWeekLowInt = this.oneWeekLow
        // A null date leaves the matching date field at its StockGeneralObj default instead of
        // being formatted.
        if (this.ftHighDate != null) {
            obj.ftWeekHighDate = PriceFormatter.formatDate(this.ftHighDate!!)
        }
        if (this.ftLowDate != null) {
            obj.ftWeekLowDate = PriceFormatter.formatDate(this.ftLowDate!!)
        }
        if (this.oneMonthHighDate != null) {
            obj.oneMonthHighDate = PriceFormatter.formatDate(this.oneMonthHighDate!!)
        }
        if (this.oneMonthLowDate != null) {
            obj.oneMonthLowDate = PriceFormatter.formatDate(this.oneMonthLowDate!!)
        }
        if (this.oneWeekHighDate != null) {
            obj.oneWeekHighDate = PriceFormatter.formatDate(this.oneWeekHighDate!!)
        }
        if (this.oneWeekLowDate != null) {
            obj.oneWeekLowDate = PriceFormatter.formatDate(this.oneWeekLowDate!!)
        }

        var lastClose = this.close
        // The fallback to reference happens only when close is exactly 0, and it does not check
        // that reference is positive. The > 0 checks below then skip both trends when the baseline
        // is not positive.
        if (lastClose == 0) {
            lastClose = this.reference
        }
        // For example, open 1050, close 0 and reference 1000 give chg 50 and openTrend 1. An open
        // equal to the baseline leaves openTrend at its default.
        if (this.open > 0 && lastClose > 0) {
            val chg = this.open - lastClose
            if (chg > 0)
                obj.openTrend = 1
            else if (chg < 0)
                obj.openTrend = -1
        }
        // The theoretical open price is compared with the same baseline and is skipped when either
        // value is 0 or less.
        if (this.theoreticalOpenPrice > 0 && lastClose > 0) {
            val chg = this.theoreticalOpenPrice - lastClose
            if (chg > 0)
                obj.topTrend = 1
            else if (chg < 0)
                obj.topTrend = -1
        }
        return obj
    }
}

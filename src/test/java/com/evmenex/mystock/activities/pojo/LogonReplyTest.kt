/*
 * Parses a sample logon reply with Gson into RespLogon, then round-trips its LogonData through an
 * Android Parcel and checks the fields, including the first client's, after the trip. A JSON name
 * that does not match its field fails here, and so does a field that writeToParcel and CREATOR
 * handle in different orders.
 */
package com.evmenex.mystock.activities.pojo

import android.os.Parcel
import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.evmenex.mystock.activities.pojo.response.RespLogon
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogonReplyTest {
    private val reply = """{"ResponseFlag":"S","ResponseMsg":"ok","data":{"LoginFlag":"N","SSID":"abc",
        "SSIDTimeOut":"30","NextTradingDay":"20261217","SMISWSDomain":"ws://127.0.0.1:1/ws",
        "Client":[{"ClientCode":"C1","ClientName":"Ann","AvailLmt":"1000.00"}]}}"""

    @Test
    fun logonReplyIsReadThroughItsSerializedNamesAndSurvivesAParcel() {
        val resp = Gson().fromJson(reply, RespLogon::class.java)
        assertEquals("S", resp.flag)
        val parcel = Parcel.obtain()
        resp.logonData!!.writeToParcel(parcel, 0)
        // Rewinds to the start so CREATOR reads what was just written.
        parcel.setDataPosition(0)
        val data = LogonData.CREATOR.createFromParcel(parcel)
        assertEquals("N", data.loginFlag)
        assertEquals("30", data.ssidTimeout)
        assertEquals("20261217", data.nextTradingDay)
        assertEquals("ws://127.0.0.1:1/ws", data.wsDomain)
        assertEquals("Ann", data.clientList!![0].clientName)
        assertEquals("1000.00", data.clientList!![0].availableLimit)
    }
}

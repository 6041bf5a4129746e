/*
 * Checks that opening a message from the menu shows its text and that returning repaints its card
 * from white to color21, the read colour.
 */
package com.evmenex.mystock.activities.ui.message

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.evmenex.mystock.activities.AppTest
import com.evmenex.mystock.activities.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageTest : AppTest() {
    @Test
    fun openingAMessageShowsItAndMarksItRead() {
        val messages = fromMenu(MessageActivity::class.java) { it.btnMessage }
        val list = messages.messagelistFragmentBinding.list
        // The rows are passed as the failure message so a mismatch shows what was listed.
        assertTrue(rows(list).toString(), waitFor { rows(list) == listOf("Welcome 02 Jan 2025 09:00 AM") })
        val card = list.getChildAt(0).findViewById<CardView>(R.id.cvMessage)
        // White background marks the message as unread before it is opened.
        assertEquals(ContextCompat.getColor(app, R.color.white), card.cardBackgroundColor.defaultColor)
        tap(list.getChildAt(0).findViewById(R.id.iv_more))
        val details = next(messages, MessageDetailsActivity::class.java)
        assertEquals("Your trading account is ready.", details.findViewById<TextView>(R.id.msg_details).text.toString())
        // The result is not used; the card below is looked up again instead of reusing card from
        // above.
        rows(list)
        assertEquals(ContextCompat.getColor(app, R.color.color21), list.getChildAt(0).findViewById<CardView>(R.id.cvMessage).cardBackgroundColor.defaultColor)
    }
}

/*
 * Fills four text views of the details layout from the parcelled message and adds the layout to
 * MainActivity's container, with a back toolbar wired to FinishDetailsClickListener.
 */
package com.evmenex.mystock.activities.ui.message

import android.os.Bundle
import android.widget.TextView
import app.message.FinishDetailsClickListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.message.MessageInfo

/**
 * One message, passed in the intent as MESSAGE_INFO.
 */
class MessageDetailsActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, so its root's XML layout parameters are not
        // applied.
        val view = layoutInflater.inflate(R.layout.activity_message_details, null, false)

        val title = requireChild<TextView>(view, R.id.msg_title)
        val date = requireChild<TextView>(view, R.id.date)
        val time = requireChild<TextView>(view, R.id.time)
        val details = requireChild<TextView>(view, R.id.msg_details)
        mainBinding().container.addView(view)
        setBackToolbar(R.string.title_message, FinishDetailsClickListener(this))

        // Without the extra, the four views keep whatever text the layout gives them.
        intent.getParcelableExtra<MessageInfo>("MESSAGE_INFO")?.let {
            title.text = it.title
            date.text = it.date
            time.text = it.time
            details.text = it.details
        }
    }
}

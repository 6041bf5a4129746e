package com.evmenex.mystock.activities.ui.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.message.FinishDetailsClickListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.message.MessageInfo
import java.util.Locale

/**
 * One message, passed in the intent as MESSAGE_INFO.
 */
class MessageDetailsActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_message_details, null, false)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val title = requireChild<TextView>(R.id.msg_title)
        val date = requireChild<TextView>(R.id.date)
        val time = requireChild<TextView>(R.id.time)
        val details = requireChild<TextView>(R.id.msg_details)
        mainBinding().container.addView(view)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(FinishDetailsClickListener(this))
        mainBinding().toolbarTitle.text = getString(R.string.title_message).uppercase(Locale.US)

        intent.getParcelableExtra<MessageInfo>("MESSAGE_INFO")?.let {
            title.text = it.title
            date.text = it.date
            time.text = it.time
            details.text = it.details
        }
    }

    // Messages here need nothing done once closed
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}

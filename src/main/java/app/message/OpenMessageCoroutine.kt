/*
 * Prepares a freshly loaded message list and, if one matches activity.targetMsgId, opens it. In an
 * async block on Dispatchers.IO within the activity's scope, it fills each message's display date
 * and time from dateTime and adds a read-status entry for any message without one. After await,
 * back in the caller's context, it hands the lists to the adapter and launches
 * MessageDetailsActivity for the target.
 */
package app.message

import android.content.Intent
import com.evmenex.mystock.activities.pojo.message.MessageInfo
import com.evmenex.mystock.activities.pojo.message.MsgReadStatus
import com.evmenex.mystock.activities.ui.message.MessageActivity
import com.evmenex.mystock.activities.ui.message.MessageDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

suspend fun openMessageCoroutine(activity: MessageActivity, originalMsgList: List<MessageInfo>)
{
    activity.scope.async(Dispatchers.IO)
    {
        for(msg in originalMsgList)
        {
            val originalDateStr = msg.dateTime
            // Messages with no dateTime keep their date and time fields and get no read-status
            // entry.
            if(originalDateStr != null)
            {
                var resultDate = ""
                try {
                    val inputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
                    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
                    // If parsing throws, the empty string stays as the stored date.
                    val date: Date = inputFormat.parse(originalDateStr)!!
                    resultDate = outputFormat.format(date)
                } catch (e: Exception) {

                    e.printStackTrace()
                }
                msg.date = resultDate

                //get time
                var resultTime = ""
                try {
                    val inputFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
                    // hh together with a gives 12-hour time, so 14:30:00 becomes 02:30 PM.
                    val outputFormat = SimpleDateFormat("hh:mm a", Locale.US)
                    val date: Date = inputFormat.parse(originalDateStr)!!
                    resultTime = outputFormat.format(date)
                } catch (e: Exception) {

                    e.printStackTrace()
                }
                msg.time = resultTime

                val readStatuslistVal = activity.readStatuses
                if(readStatuslistVal != null)
                {
                    var msgRead = false
                    // The loop only sets a flag and scans every entry; a new entry is added only
                    // for ids not yet seen.
                    for(stat in readStatuslistVal) { if(stat.msgId == msg.msgId) { msgRead = true; } }

                    if(!msgRead)
                    {
                        readStatuslistVal.add(MsgReadStatus().also { it.msgId = msg.msgId })
                    }
                }
            }
        }

        originalMsgList
    }.await().also {
        // The adapter's lists are replaced only when both readStatuses and adapter exist.
        if(activity.readStatuses != null && activity.adapter!= null)
        {
            activity.adapter?.messages = it
            activity.adapter?.readStatuses = activity.readStatuses!!
            activity.adapter?.notifyDataSetChanged()
        }

        for(msg in it)
        {
            if(msg.msgId == activity.targetMsgId)
            {
                activity.readStatuses?.find { x -> x.msgId == msg.msgId }?.also { x ->
                    x.readStatus = 1
                    activity.adapter?.notifyDataSetChanged()
                }

                // A request code of -1 means no result is delivered back, so this behaves like
                // startActivity.
                activity.startActivityForResult(Intent(activity, MessageDetailsActivity::class.java).also { i -> i.putExtra("MESSAGE_INFO", msg); }, -1)
                break
            }
        }
    }
}

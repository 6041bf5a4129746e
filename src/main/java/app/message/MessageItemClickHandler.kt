/*
 * Handles a tap on one message: it sets that message's read-status entry to 1, refreshes the list,
 * then opens MessageDetailsActivity with the message passed as the MESSAGE_INFO extra.
 */
package app.message

import android.content.Intent
import com.evmenex.mystock.activities.pojo.message.MessageInfo
import com.evmenex.mystock.activities.ui.message.MessageActivity
import com.evmenex.mystock.activities.ui.message.MessageDetailsActivity

class MessageItemClickHandler(private val activity: MessageActivity) : ((MessageInfo) -> Unit)
{
    override fun invoke(clickedMsg: MessageInfo)
    {
        // While readStatuses is null nothing happens, not even opening the details screen.
        if (activity.readStatuses != null)
        {
            for (status in activity.readStatuses!!)
            {
                if (status.msgId == clickedMsg.msgId)
                {
                    status.readStatus = 1
                    activity.adapter?.notifyDataSetChanged()

                    // Message ids are treated as unique, so the scan stops at the first match.
                    break
                }
            }

            //open msg details
            activity.startActivityForResult(Intent(activity, MessageDetailsActivity::class.java).also { i -> i.putExtra("MESSAGE_INFO", clickedMsg); }, -1)
        }
    }
}

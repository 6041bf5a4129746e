/*
 * Binds a list of messages to RecyclerView rows, showing title, date and time and tinting each
 * card by its read state. Both lists are plain replaceable properties; callers swap them and then
 * call notifyDataSetChanged. A row reacts to taps only through its iv_more icon, which forwards
 * the row's message to itemClickListener.
 */
package app.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.message.MessageInfo
import com.evmenex.mystock.activities.pojo.message.MsgReadStatus

class MessageListAdapter(
    var messages: List<MessageInfo>,
    var readStatuses: List<MsgReadStatus>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((MessageInfo) -> Unit)? = null

    /**
     * Captured from the parent in onCreateViewHolder; until a holder is created it is null and
     * onBindViewHolder skips colouring.
     */
    var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.message_item_view, parent, false)
        return MessageViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageViewHolder = holder as MessageViewHolder

        // The row count comes from messages alone, so readStatuses may be shorter or ordered
        // differently; entries are matched by msgId, not by position.
        val clickedMsg = messages[position]

//        Set data for various views

        messageViewHolder.titleView.text = clickedMsg.title
        messageViewHolder.dateView.text = clickedMsg.date
        messageViewHolder.timeView.text = clickedMsg.time

        context?.also {
            // A status of 1 gives the color21 background and any other value gives white; with no
            // matching entry the card's colour is left untouched.
            readStatuses.find { t -> t.msgId == clickedMsg.msgId }?.also { t ->
                if(t.readStatus == 1) messageViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(it, R.color.color21))
                else messageViewHolder.cardView.setCardBackgroundColor(ContextCompat.getColor(it, R.color.white))
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.msg_title)
        val dateView: TextView = itemView.findViewById(R.id.date)
        val timeView: TextView = itemView.findViewById(R.id.time)
        val cardView: CardView = itemView.findViewById(R.id.cvMessage)

        init {
            itemView.findViewById<ImageView>(R.id.iv_more).setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View)
                {
                    // adapterPosition is negative when the holder is no longer bound and can
                    // exceed the list after it is replaced, so both ends are checked before
                    // indexing.
                    if(adapterPosition >= 0 && adapterPosition < messages.size)
                    {
                        val selectedMessage = messages[adapterPosition]
                        itemClickListener?.invoke(selectedMessage)
                    }
                }
            })
        }
    }
}

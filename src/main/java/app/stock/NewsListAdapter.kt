/*
 * Shows announcement items with title, date and time in a RecyclerView and passes a tapped item to
 * onItemClick. newsList is a public var read at call time by both binding and the click handler.
 * The click handler therefore sees a changed list at once, while rows already shown keep their old
 * text until the adapter is notified.
 */
package app.stock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsItemModel

class NewsListAdapter(var newsList: ArrayList<AnnouncementsItemModel>) :
    RecyclerView.Adapter<NewsListAdapter.AnnouncementViewHolder>() {
    /**
     * Optional; while it is null, taps do nothing.
     */
    var onItemClick: ((AnnouncementsItemModel) -> Unit)? = null

    inner class AnnouncementViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.news_title)
        val dateView: TextView = view.findViewById(R.id.date)
        val timeView: TextView = view.findViewById(R.id.time)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(clickedView: View) {
                    // Guards against NO_POSITION (-1) and against a position left stale when the
                    // list shrank before the adapter was notified.
                    if (adapterPosition < 0 || adapterPosition >= newsList.size) return
                    onItemClick?.invoke(newsList[adapterPosition])
                }
            })
        }
    }


    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
        val item = newsList[position]
        holder.titleView.text = item.title
        holder.dateView.text = item.date
        holder.timeView.text = item.time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
        val announcementView = LayoutInflater.from(parent.context).inflate(R.layout.announcements_item_view, parent, false)
        return AnnouncementViewHolder(announcementView)
    }
}

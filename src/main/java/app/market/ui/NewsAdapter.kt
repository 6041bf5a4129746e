/*
 * Displays news items in a RecyclerView, one inflated row per entry of a list that callers may
 * replace or extend. Each bind writes the title, date and time and picks a publisher logo
 * background by exact publisher string. Row clicks pass through a debounced listener and reach
 * onItemClickListener with the item at the holder's current position.
 */
package app.market.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.news.NewsItemModel
import app.ui.DebouncedClickListener

/**
 * newsList is public and mutable, so whoever swaps or appends to it must call notifyDataSetChanged
 * afterwards.
 */
class NewsAdapter(var newsList: ArrayList<NewsItemModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, row clicks are ignored.
     */
    var onItemClickListener: ((NewsItemModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.news_item_view, parent, false)
        return NewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates NewsViewHolder.
        val newsHolder = holder as NewsViewHolder
        val item = newsList[position]
        newsHolder.titleView.text = item.title
        newsHolder.dateView.text = item.date
        newsHolder.timeView.text = item.time
        item.publisher?.let {
            println("publisher $it")
            // Unknown or null publishers get background 0 so a recycled row does not keep a
            // previous row's logo.
            when (it) {
                "TheEdge" -> newsHolder.publisherView.setBackgroundResource(R.drawable.theedge)
                "Starbiz" -> newsHolder.publisherView.setBackgroundResource(R.drawable.thestar)
                else -> newsHolder.publisherView.setBackgroundResource(0)
            }
        } ?: newsHolder.publisherView.setBackgroundResource(0)
    }

    override fun getItemCount(): Int {
        return newsList.size
    }

    inner class NewsViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

        val titleView: TextView = containerView.findViewById(R.id.news_title)
        val publisherView: TextView = containerView.findViewById(R.id.publisher)
        val dateView: TextView = containerView.findViewById(R.id.date)
        val timeView: TextView = containerView.findViewById(R.id.time)

        init {
            containerView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // adapterPosition is -1 while a row is removed or awaiting layout, so the
                    // bounds check keeps the list lookup in range.
                    if (adapterPosition >= 0 && adapterPosition < newsList.size) {
                        onItemClickListener?.invoke(newsList[adapterPosition])
                    }
                }
            })
        }
    }
}

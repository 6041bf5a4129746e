/*
 * Shows research items as rows of title, publisher, date and time, and passes a tapped item to
 * onItemClick. researchList is the adapter's own mutable list. The research fragment appends later
 * pages to it and notifies the adapter, so the list is read fresh on each bind and click.
 */
package app.market.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.researches.ResearchItemModel
import app.ui.DebouncedClickListener

class ResearchListAdapter(val researchList: ArrayList<ResearchItemModel>):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A tap does nothing while this is null.
     */
    var onItemClick: ((ResearchItemModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.research_item_view, parent, false)
        return ResearchViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val researchItem = holder as ResearchViewHolder
        val data = researchList[position]
        researchItem.title.text = data.title
        researchItem.date.text = data.date
        researchItem.time.text = data.time
        // A null publisher shows as empty text, so a reused row does not keep an old name.
        researchItem.publisher.text = data.publisher ?: ""
    }

    override fun getItemCount(): Int = researchList.size

    inner class ResearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.research_title)
        val publisher: TextView = itemView.findViewById(R.id.publisher)
        val date: TextView = itemView.findViewById(R.id.date)
        /**
         * research_item_view must use the id time.
         */
        val time: TextView = itemView.findViewById(R.id.time)

        init {
            itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    val pos = adapterPosition
                    // adapterPosition may fall outside the list while rows change, so only valid
                    // positions reach onItemClick.
                    if(pos in researchList.indices) {
                        val data = researchList[pos]
                        onItemClick?.invoke(data)
                    }
                }
            })
        }

    }
}

/*
 * Inflates one campaign row per list entry, fills its texts and, when a url is present, loads the
 * banner with Glide. Each holder sets one debounced click listener when it is created. That
 * listener reads the campaign at the holder's current adapter position at click time and starts
 * WebviewActivity with "title" and "link" extras.
 */
package app.campaign

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DebouncedClickListener
import com.bumptech.glide.Glide
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.campaign.Campaign
import com.evmenex.mystock.activities.ui.web.WebviewActivity

/**
 * Campaign rows: banner (url), title, date and summary; a row opens its url in the web screen.
 * The list is replaced by assignment, so callers notify afterwards.
 */
class CampaignAdapter(@JvmField var campaigns: List<Campaign>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.campaign_item_view, parent, false)
        return CampaignViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates CampaignViewHolder, so this cast holds for rows
        // made by this adapter.
        val campaignHolder = holder as CampaignViewHolder
        val campaign = campaigns[position]
        campaignHolder.titleView.text = campaign.title
        campaignHolder.dateView.text = campaign.date
        campaignHolder.summaryView.text = campaign.summary
        // Glide loads asynchronously into the banner; a null url leaves the ImageView as it is.
        campaign.url?.let { Glide.with(campaignHolder.bannerView).load(it).into(campaignHolder.bannerView) }
    }

    override fun getItemCount(): Int = campaigns.size

    /**
     * Inner, so the click handler reads whatever list the adapter holds when tapped rather than
     * the list at creation.
     */
    inner class CampaignViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerView: ImageView = view.findViewById(R.id.banner)
        val titleView: TextView = view.findViewById(R.id.campaign_title)
        val dateView: TextView = view.findViewById(R.id.date)
        val summaryView: TextView = view.findViewById(R.id.summary)

        init {
            view.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View) {
                    // The list may have been replaced since layout, so the position is checked
                    if (adapterPosition >= 0 && adapterPosition < campaigns.size) {
                        val campaign = campaigns[adapterPosition]
                        // A campaign without a url opens nothing on tap.
                        val link = campaign.url ?: return
                        val intent = Intent(v.context, WebviewActivity::class.java)
                        intent.putExtra("title", campaign.title)
                        intent.putExtra("link", link)
                        v.context.startActivity(intent)
                    }
                }
            })
        }
    }
}

/*
 * Opens a tapped research item in WebviewActivity, passing its title and link as the extras title
 * and link. If the fragment is detached, requireContext throws and nothing opens.
 */
package app.market.ui

import android.content.Intent
import com.evmenex.mystock.activities.pojo.researches.ResearchItemModel
import com.evmenex.mystock.activities.ui.web.WebviewActivity

class ResearchOpenAction(private val fragment: ResearchFragment) : (ResearchItemModel) -> Unit {

    override fun invoke(model: ResearchItemModel) {
        try {
            val context = fragment.requireContext()
            val digestIntent = Intent(context, WebviewActivity::class.java).apply {
                putExtra("title", model.title)
                putExtra("link", model.link)
            }
            context.startActivity(digestIntent)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

}

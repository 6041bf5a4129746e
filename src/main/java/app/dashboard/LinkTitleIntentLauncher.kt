/*
 * Function object that adds the stored link and the nullable title to a caller's Intent as the
 * extras link and title.
 */
package app.dashboard

import android.content.Intent

class LinkTitleIntentLauncher(
    private val link: String,
    private val title: String?
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {

        val intent = p1

        intent.putExtra("link", this.link)
        intent.putExtra("title", this.title)
    }
}

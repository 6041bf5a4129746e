/*
 * Function object that adds the nullable message id to a caller's Intent under Msg_Id.
 */
package app.dashboard

import android.content.Intent

class MessageIdIntentLauncher(
    private val msgId: String?
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {
        val intent = p1
        intent.putExtra("Msg_Id", this.msgId)
    }
}

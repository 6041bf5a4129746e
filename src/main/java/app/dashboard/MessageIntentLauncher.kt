/*
 * Function object that prepares an Intent for a message redirect by replacing its flags and adding
 * the redirect switch and the message id, type and title as extras.
 */
package app.dashboard

import android.content.Intent

class MessageIntentLauncher(
    private val redirectMessage: Boolean,
    private val msgId: String?,
    private val msgType: String?,
    private val msgTitle: String?
) : (Intent) -> Unit {

    override fun invoke(p1: Intent) {

        val intent = p1

        // The flags are assigned, not combined, so any flags the caller set earlier are lost;
        // CLEAR_TASK with NEW_TASK starts the target in a fresh task.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        intent.putExtra("Redirect_Message", this.redirectMessage)
        intent.putExtra("Msg_Id", this.msgId)
        intent.putExtra("Msg_Type", this.msgType)
        intent.putExtra("Msg_Title", this.msgTitle)
    }
}

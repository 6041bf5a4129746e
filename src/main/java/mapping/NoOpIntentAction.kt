/*
 * A function object over Intent that ignores its argument and does nothing.
 */
package mapping

import android.content.Intent

object NoOpIntentAction : (Intent) -> Unit {
    override fun invoke(intent: Intent) {}
}

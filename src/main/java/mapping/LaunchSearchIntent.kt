/*
 * A function object over Intent whose invoke does nothing with it.
 */
package mapping

import android.content.Intent

object LaunchSearchIntent : (Intent) -> Unit {
    override fun invoke(intent: Intent) {}
}

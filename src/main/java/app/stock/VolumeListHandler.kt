/*
 * Applies lists of volume bands to the fragment's adapter on the looper it is given, and ignores
 * messages once the fragment is detached.
 */
package app.stock

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.websocket.message.formatted.VolumeGroupObj

class VolumeListHandler(val fragment: TradeByVolumeFragment, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (fragment.isDetached) {
            return
        }

        if (msg.what == 1001) {
            if (msg.obj is List<*>) {
                // The unchecked cast checks only that obj is a List; its elements are taken to be
                // VolumeGroupObj.
                val list = msg.obj as List<VolumeGroupObj>

                val adapter = fragment.adapter
                adapter?.let {
                    it.volumeGroups = list
                    // notifyDataSetChanged redraws every row after the list is replaced.
                    it.notifyDataSetChanged()
                }
            }
        }
    }
}

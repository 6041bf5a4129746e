/*
 * Moves the ftw marker and label to follow the seek bar thumb whenever progress changes; the touch
 * callbacks do nothing.
 */
package app.stock

import android.widget.SeekBar

class OnFtwSeekBarChange(val fragment: StockInfoFragment) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        seekBar?.let {
            val value = it.thumb.bounds.left;
            // Requires the fragment's binding to be set, since !! throws when it is null.
            fragment.binding!!.let {
                it.ftwMarker.x = value.toFloat()
                // The label sits half the marker's width to the right of the marker, using integer
                // division of the width.
                it.ftwLabel.x = it.ftwMarker.x + (it.ftwMarker.width.div(2))
            }
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}

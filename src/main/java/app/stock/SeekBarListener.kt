/*
 * Keeps the price label and its pointer following the seek bar thumb as the progress changes. The
 * label's left edge goes to the thumb's left bound, and the pointer goes to the label's center: a
 * thumb left of 120 and a label width of 80 give label x 120 and pointer x 160.
 */
package app.stock

import android.widget.SeekBar

class SeekBarListener(private val owner: StockInfoFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        seekBar?.also {
            owner.binding!!.also { binding ->
                binding.priceLabel.x = it.thumb.bounds.left.toFloat()
                binding.pointer.x = binding.priceLabel.x + (binding.priceLabel.width / 2)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Do Nothing.
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Do Nothing.
    }
}

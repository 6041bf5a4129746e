package app.stock

/**
 * Shows the distance older trades just put at the end of the trade list, from fromIndex on, and
 * lets the next page be asked for.
 */
class TransactionAppendRunnable(
    private val fragment: TradeDetailFragment,
    private val fromIndex: Int,
    private val distance: Int
) : Runnable {
    override fun run() {
        fragment.tradeAdapter?.notifyItemRangeInserted(fromIndex, distance)
        // The row above the new ones is no longer the last, so its divider shows again.
        if (fromIndex > 0) {
            fragment.tradeAdapter?.notifyItemChanged(fromIndex - 1)
        }
        fragment.isLoading = false
    }
}

package app.stock

/**
 * Shows the count trades just put at the top of the trade list. A list resting at its first row
 * stays there, so the newest trade is in view.
 */
class TransactionPrependRunnable(
    private val fragment: TradeDetailFragment,
    private val count: Int
) : Runnable {
    override fun run() {
        val atTop = fragment.layoutManager.findFirstVisibleItemPosition() <= 0
        fragment.tradeAdapter?.notifyItemRangeInserted(0, count)
        if (atTop) {
            fragment.layoutManager.scrollToPosition(0)
        }
    }
}

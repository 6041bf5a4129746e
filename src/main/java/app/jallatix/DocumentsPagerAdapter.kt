/*
 * Supplies the document tabs. Position 0 gets a ContractNoteListFragment and every other position
 * a MonthlyStatementFragment, each given the client and branch codes under the argument keys those
 * fragments read.
 */
package app.jallatix

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class DocumentsPagerAdapter(
    private val tabs: List<String>,
    private var clientCode: String?,
    private var branchCode: String?,
    activity: FragmentActivity
) : FragmentStateAdapter(activity) {

    /**
     * The tab labels only set the page count; with three labels, pages 1 and 2 would both be
     * statement pages.
     */
    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int) = when (position) {
        0 -> {
            ContractNoteListFragment().also {
                it.arguments = Bundle().apply {
                    putString("SEL_CLIENT_CODE", clientCode)
                    putString("SEL_BRANCH_CODE", branchCode)
                }
            }
        }
        else -> {
            MonthlyStatementFragment().also {
                it.arguments = Bundle().apply {
                    putString("SEL_CLIENT_CODE", clientCode)
                    putString("SEL_BRANCH_CODE", branchCode)
                }
            }
        }
    }
}

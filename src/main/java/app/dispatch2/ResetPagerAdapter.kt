/*
 * Supplies the reset pager with one ResetPasswordFragment for each entry of pageTypes, so the page
 * count equals the list size. Every page gets the same userId and email in its arguments bundle,
 * under the keys ResetPasswordFragment reads back.
 */
package app.dispatch2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ResetPagerAdapter(
    activity: AppCompatActivity,
    val pageTypes: List<String>, val userId: String?,
    val email: String?
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        val pageType = pageTypes[position]
        val bundle = Bundle()
        bundle.putString("PAGE_TYPE", pageType)
        // A null userId or email is still stored under its key, which keeps containsKey true when
        // the fragment reads its arguments.
        bundle.putString("USER_ID", userId)
        bundle.putString("EMAIL", email)
        val resetPasswordFragment = ResetPasswordFragment()
        resetPasswordFragment.arguments = bundle
        return resetPasswordFragment
    }

    override fun getItemCount(): Int {
        return pageTypes.size
    }
}

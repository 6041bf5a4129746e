/*
 * Turns a spinner pick into the fragment's filter mode, storing the selected position in
 * filterMode before applyFilter reruns the filter with it.
 */
package app.portfolio.realized

import android.view.View
import android.widget.AdapterView
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment

class PortfolioSpinnerListener(private val fragment: UnrealizedPortfolioFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.filterMode = position
        UnrealizedPortfolioFragment.applyFilter(fragment)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}

/*
 * When the pager settles on a page, finds that page's fragment and shows its loading cover. It
 * then requests the page's stock ideas from the API using the page's request letter and delivers
 * the result to the fragment. Nothing happens if the fragment has not been created yet or
 * logonData holds no userId.
 */
package evvedex

import androidx.constraintlayout.core.state.DispatchListener
import androidx.fragment.app.c_2
import androidx.viewpager2.widget.ViewPager2
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.evvedex.EvveDexActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.FunctionResultMapper

class EvveDexPageChangeListener(
    private val activity: EvveDexActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // FragmentStateAdapter tags its fragments with "f" plus the item id, which by default is
        // the position.
        val tag = "f$position"
        val f = activity.supportFragmentManager.findFragmentByTag(tag)
        f?.let {
            val page = it as EvveDexFragment
            page.requireContext().run {
                val clientId = WebSocketManager.logonData?.userId
                if (clientId != null) {
                    val request = page.request
                    page.loadStockIdeas()

                    val api = ApiFactory.createApi(this)
                    val folder = page.getString(R.string.folder)
                    // The request is only made while the page still holds its disposables
                    page.disposables?.add(
                        api.getEvveDex(folder, clientId, request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .retryWhen(FunctionResultMapper(RetryWhenFunction(3, 30L), 5))
                            .subscribeOn(Schedulers.io())
                            .subscribe(c_2(page, 14), DispatchListener(page, 15))
                    )
                }
            }
        }
    }
}

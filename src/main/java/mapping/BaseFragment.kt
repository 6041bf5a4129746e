/*
 * Base fragment whose helpers forward loading, refresh, reload and message requests to the host
 * MainActivity. Each forwarder catches and prints any failure, such as a host of another type or a
 * detached fragment, instead of throwing. The coroutine scope runs on the main thread, and its
 * child coroutines are cancelled whenever the view is destroyed. disposables is taken from the
 * host when the view is created.
 */
package mapping

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.evmenex.mystock.activities.MainActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

open class BaseFragment : Fragment() {
    var disposables: CompositeDisposable? = null

    var handlerThread: HandlerThread? = null
    var workerHandler: Handler? = null
    var uiHandler: Handler? = null

    var job = Job()

    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    companion object {
        const val NO_FLAGS = 0
    }

    // Stops the looper of the thread it runs on
    class RefreshRunnable : Runnable {
        override fun run() {
            // Throws if the current thread has no looper, because of the non-null assertion.
            Looper.myLooper()!!.quit()
        }
    }

    /**
     * A null view is ignored; otherwise the view's window token is used to hide the keyboard.
     */
    fun hideKeyboard(view: View?) {
        if (view != null) {
            val imm =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, NO_FLAGS)
        }
    }

    fun refreshMain() {
        try {
            (requireActivity() as MainActivity).refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showMessage(success: Boolean, message: String) {
        try {
            (requireActivity() as MainActivity).showMessage(success, message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLoading() {
        try {
            (requireActivity() as MainActivity).showLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideLoading() {
        try {
            (requireActivity() as MainActivity).hideLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reloadMain() {
        try {
            (requireActivity() as MainActivity).reload()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shown through the host's warning dialog, so no dismissal callback follows.
     */
    fun forwardMessage(message: String) {
        try {
            (requireActivity() as MainActivity).showWarning(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // cancelChildren leaves the job itself active, unlike cancel, so scope can launch
            // again after the view is recreated.
            job.cancelChildren()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // disposables stays null if the host is not MainActivity.
            disposables = (requireActivity() as MainActivity).compositeDisposable
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Reads the three trimmed fields, so an entry of only spaces counts as empty. It validates them
 * locally before any network call. The page's mode comes from comparing pageType with the
 * change_pin string, and that mode picks both the API call and the mismatch message. Both requests
 * are added to the fragment's disposables, run on the io scheduler and deliver on the main thread.
 * Errors go to DispatchListener(fragment, 13).
 */
package app.settings.handlers

import android.view.View
import androidx.constraintlayout.core.state.DispatchListener
import app.account.CallbackHandler
import app.format.PriceFormatter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.response.RespChgPwd
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.FunctionResultMapper

/**
 * Submit on the change password / change PIN page: all three entries are needed and the new one
 * must match its confirmation; old and new go XOR-encoded with the cipher to chgpwd or chgpin.
 */
class ChangePasswordClickListener(private val fragment: ChangePasswordFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val binding = fragment.binding!!
        val isPin = fragment.pageType == fragment.getString(R.string.change_pin)
        val oldValue = binding.input3.text.toString().trim()
        val newValue = binding.input2.text.toString().trim()
        val confirmValue = binding.input.text.toString().trim()

        if (oldValue.isEmpty() || newValue.isEmpty() || confirmValue.isEmpty()) {
            // Focus goes to the first empty field in screen order: old, then new, then
            // confirmation.
            when {
                oldValue.isEmpty() -> binding.input3.requestFocus()
                newValue.isEmpty() -> binding.input2.requestFocus()
                else -> binding.input.requestFocus()
            }
            fragment.forwardMessage(fragment.getString(R.string.missing_required_field))
            return
        }
        if (newValue != confirmValue) {
            binding.input.requestFocus()
            fragment.forwardMessage(
                fragment.getString(if (isPin) R.string.pin_cpin_not_matched else R.string.password_cpassword_not_matched)
            )
            return
        }

        // Without a logged-on user the method returns silently, before the loading indicator is
        // shown.
        val userId = WebSocketManager.logonData?.userId ?: return
        val context = fragment.requireContext()
        val cipher = context.getString(R.string.cipher)
        val oldEncoded = PriceFormatter.xorEncode(oldValue, cipher)
        val newEncoded = PriceFormatter.xorEncode(newValue, cipher)
        val api = ApiFactory.createApi(context)
        val folder = context.getString(R.string.folder)
        // Each reply path must call hideLoading. The password path does so first, before checking
        // whether the fragment is detached.
        fragment.showLoading()
        if (isPin) {
            fragment.disposables?.add(
                api.changePin(folder, userId, oldEncoded, newEncoded)
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(FunctionResultMapper(RetryWhenFunction(3, 30L), 4))
                    .subscribeOn(Schedulers.io())
                    .subscribe(CallbackHandler(fragment, 9), DispatchListener(fragment, 13))
            )
        } else {
            fragment.disposables?.add(
                api.changePassword(folder, userId, oldEncoded, newEncoded)
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(FunctionResultMapper(RetryWhenFunction(3, 30L), 4))
                    .subscribeOn(Schedulers.io())
                    .subscribe({ resp: RespChgPwd ->
                        // Same handling as the PIN reply (app.account.CallbackHandler case 9)
                        fragment.hideLoading()
                        if (!fragment.isDetached) {
                            // A null flag only hides the loading indicator. "1" clears the fields
                            // and shows the success text. Any other flag clears the fields and
                            // shows the server's msg, if one came back.
                            when (resp.flag) {
                                null -> {}
                                "1" -> {
                                    fragment.clearFields()
                                    fragment.showMessage(true, fragment.getString(R.string.success_password_changed))
                                }
                                else -> {
                                    fragment.clearFields()
                                    resp.msg?.let { fragment.showMessage(false, it) }
                                }
                            }
                        }
                    }, DispatchListener(fragment, 13))
            )
        }
    }
}

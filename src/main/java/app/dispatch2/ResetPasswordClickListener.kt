/*
 * Validates and submits a new PIN or password from a ResetPasswordFragment. Both inputs must be
 * non-blank and equal after trimming; otherwise the listener focuses the offending input and
 * forwards a message through the fragment. When the inputs are valid it shows loading and encodes
 * the trimmed second input with PriceFormatter.xorEncode and the cipher resource. It then calls
 * resetPin when pageType equals the reset_pin string, or resetPassword for any other page type,
 * passing the fragment's userId and email. Each call runs on the io scheduler, delivers on the
 * main thread and is added to the fragment's disposables.
 */
package app.dispatch2

import android.view.View
import app.calculator.CallbackHandler
import app.dispatch.CallbackDispatcher
import app.format.PriceFormatter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ResetPasswordClickListener(val resetPasswordFragment: ResetPasswordFragment) :
    DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        val fragment = resetPasswordFragment
        val binding = fragment.binding
        var allowed = true
        // When a field is blank the second input is checked first, so with both fields blank the
        // focus goes to the second input.
        if (binding!!.secondInput.text.toString().trim().length == 0
            || binding!!.firstInput.text.toString().trim().length == 0) {
            if (binding!!.secondInput.text.toString().trim().length == 0) {
                binding!!.secondInput.requestFocus()
            } else if (binding!!.firstInput.text.toString().trim().length == 0) {
                binding!!.firstInput.requestFocus()
            }
            allowed = false
            fragment.forwardMessage(fragment.getString(R.string.missing_required_field))
        } else if (binding!!.secondInput.text.toString().trim() != binding!!.firstInput.text.toString().trim()) {
            binding!!.secondInput.requestFocus()
            allowed = false
            if (fragment.pageType == fragment.getString(R.string.reset_pin)) {
                fragment.forwardMessage(fragment.getString(R.string.pin_cpin_not_matched))
            } else {
                fragment.forwardMessage(fragment.getString(R.string.password_cpassword_not_matched))
            }
        }
        // Only the second input is sent; after the equality check it holds the same trimmed value
        // as the first.
        if (allowed) {
            fragment.showLoading()
            if (fragment.pageType == fragment.getString(R.string.reset_pin)) {
                // The try covers only building and starting the request. Failures the request
                // reports later go to the subscriber's error consumer, not to this catch.
                try {
                    val context = fragment!!.requireContext()
                    fragment.showLoading()
                    val input = fragment.binding!!.secondInput.text.toString().trim()
                    val prop = context.getString(R.string.cipher)
                    val encoded = PriceFormatter.xorEncode(input, prop)
                    val api = ApiFactory.createApi(context)
                    val folder = context.getString(R.string.folder)
                    val disposables = fragment.disposables
                    if (disposables != null) {
                        disposables.add(
                            api.resetPin(
                                folder,
                                fragment.userId,
                                fragment.email,
                                encoded
                            ).observeOn(AndroidSchedulers.mainThread()).retryWhen(
                                FunctionMapper(
                                    RetryWhenFunction(3, 30), 0
                                )
                            ).subscribeOn(
                                Schedulers.io()
                            ).subscribe(
                                androidx.constraintlayout.core.state.DispatchListener(fragment, 3),
                                CallbackHandler(fragment, 3)
                            )
                        )
                    }
                } catch (ex: Exception) {
                    // A synchronous failure, such as requireContext throwing when the fragment is
                    // not attached, ends the loading state instead of leaving it shown.
                    fragment!!.hideLoading()
                    ex.printStackTrace()
                }
            } else {
                // Follows the same steps as the PIN branch but calls resetPassword, with its own
                // success and error consumers.
                try {
                    val context = fragment!!.requireContext()
                    fragment.showLoading()
                    val input = fragment.binding!!.secondInput.text.toString().trim()
                    val prop = context.getString(R.string.cipher)
                    val encoded = PriceFormatter.xorEncode(input, prop)
                    val api = ApiFactory.createApi(context)
                    val folder = context.getString(R.string.folder)
                    val disposables = fragment.disposables
                    if (disposables != null) {
                        disposables.add(
                            api.resetPassword(
                                folder,
                                fragment.userId,
                                fragment.email,
                                encoded
                            ).observeOn(AndroidSchedulers.mainThread()).retryWhen(
                                FunctionMapper(
                                    RetryWhenFunction(3, 30), 0
                                )
                            ).subscribeOn(
                                Schedulers.io()
                            ).subscribe(
                                ActionDispatcher(fragment, 0),
                                CallbackDispatcher(fragment, 6)
                            )
                        )
                    }
                } catch (ex: Exception) {
                    fragment!!.hideLoading()
                    ex.printStackTrace()
                }
            }
        }
    }

}

/*
 * Starts password recovery from ForgetPasswordActivity. The click handler requires at least one of
 * its two text fields to be filled, and the first field, when filled, must match
 * PatternsCompat.EMAIL_ADDRESS. When both checks pass it shows loading and calls forgotPassword
 * with the folder resource, the trimmed second field as user id and the trimmed first field as
 * email. The call runs on the io scheduler with results on the main thread. Each failed check
 * shows a long toast and sends nothing.
 */
package app.dispatch2

import android.view.View
import android.widget.Toast
import androidx.core.util.PatternsCompat
import app.dispatch2.FunctionMapper
import app.dispatch.CallbackDispatcher
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.forgetpassword.ForgetPasswordActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ForgetSubmitListener(val forgetPasswordActivity: ForgetPasswordActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val forgetPasswordActivity = forgetPasswordActivity
        var allowed = true
        val binding = forgetPasswordActivity.fragmentForgetpasswordBinding
        // Either field alone is enough. With the first field blank and the second holding "u123",
        // no email check runs and forgotPassword receives "u123" and an empty email.
        if (binding.secondEditText.text.trim().length != 0 || binding.firstEditText.text.trim().length != 0) {
            if (binding.firstEditText.text.trim().length > 0) {
                val matcher = PatternsCompat.EMAIL_ADDRESS
                val pattern3 = binding.firstEditText.text
                if (!matcher.matcher(pattern3.trim()).matches()) {
                    Toast.makeText(forgetPasswordActivity, forgetPasswordActivity.getString(R.string.invalid_email), Toast.LENGTH_LONG).show()
                    allowed = false
                }
            }
        } else {
            Toast.makeText(forgetPasswordActivity, forgetPasswordActivity.getString(R.string.missing_required_field), Toast.LENGTH_LONG).show()
            allowed = false
        }
        // The request starts only when the activity's compositeDisposable is non-null; adding it
        // there lets disposing that container cancel it.
        if (allowed) {
            forgetPasswordActivity.showLoading()
            val api = ApiFactory.createApi(forgetPasswordActivity)
            val userId = binding.secondEditText.text.trim().toString()
            val email = binding.firstEditText.text.trim().toString()
            val folder = forgetPasswordActivity.getString(R.string.folder)
            val disposables = forgetPasswordActivity.compositeDisposable
            if (disposables != null) {
                val mapper = FunctionMapper(RetryWhenFunction(3, 30), 3)
                disposables.add(api.forgotPassword(folder, userId, email).observeOn(AndroidSchedulers.mainThread()
                ).retryWhen(mapper).subscribeOn(Schedulers.io()).subscribe(
                    CallbackDispatcher(forgetPasswordActivity, 5),
                    androidx.fragment.app.c_2(forgetPasswordActivity, 6)))
            }

        }
    }
}

/*
 * Submits the three security answers from AnswerActivity. On click it first checks that none of
 * the three inputs is blank. It then shows the activity's loading state and encodes each trimmed
 * answer with PriceFormatter.xorEncode and the cipher string resource. The encoded answers go to
 * verifyPasswordAnswers along with the folder resource, the activity's userId and its userEmail.
 * The request runs on the io scheduler, delivers on the main thread and is only started when the
 * activity's compositeDisposable is non-null. If any field is blank, a long toast asks for the
 * missing field and no request is made.
 */
package app.dispatch2

import android.view.View
import android.widget.Toast
import app.account.CallbackHandler
import app.dispatch2.FunctionMapper
import app.format.PriceFormatter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.forgetpassword.AnswerActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AnswerSubmitListener(val answerActivity: AnswerActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val answerActivity = answerActivity
        var allowed = true
        val binding = answerActivity.binding
        // Blank means empty after trimming, so an answer of only spaces counts as missing and
        // blocks the request.
        if (binding.firstInput.text.trim().length == 0 || binding.secondInput.text.trim().length == 0 || binding.thirdInput.text.trim().length == 0) {
            allowed = false
        }
        if (allowed) {
            answerActivity.showLoading()
            val api = ApiFactory.createApi(answerActivity)
            // Each answer is trimmed before encoding, so an input of "  blue " is encoded as
            // "blue".
            val question1 = PriceFormatter.xorEncode(
                binding.firstInput.text.toString().trim(), answerActivity.getString(
                    R.string.cipher
                )
            )
            val question2 = PriceFormatter.xorEncode(
                binding.secondInput.text.toString().trim(), answerActivity.getString(
                    R.string.cipher
                )
            )
            val question3 = PriceFormatter.xorEncode(
                binding.thirdInput.text.toString().trim(), answerActivity.getString(
                    R.string.cipher
                )
            )
            val folder = answerActivity.getString(R.string.folder)
            val disposables = answerActivity.compositeDisposable
            if (disposables != null) {
                // Adding the request to the container lets disposing that container cancel it. The
                // result goes to CallbackHandler, and errors go to the second consumer once the
                // retryWhen policy stops re-subscribing.
                disposables.add(
                    api.verifyPasswordAnswers(
                        folder,
                        answerActivity.userId,
                        answerActivity.userEmail,
                        question1,
                        question2,
                        question3
                    ).observeOn(AndroidSchedulers.mainThread()).retryWhen(
                        FunctionMapper(
                            RetryWhenFunction(3, 30), 1
                        )
                    ).subscribeOn(
                        Schedulers.io()
                    ).subscribe(
                        CallbackHandler(answerActivity, 4),
                        androidx.core.view.a_2(answerActivity, 2)
                    )
                )
            }
        } else {
            Toast.makeText(
                answerActivity, answerActivity.getString(R.string.missing_required_field),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

/*
 * Closes the answer screen: a click reaching DebouncedClickListener's onSafeClick finishes the
 * AnswerActivity this listener was built with.
 */
package app.dispatch2

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.forgetpassword.AnswerActivity

class AnswerCloseListener(val answerActivity: AnswerActivity) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        answerActivity.finish()
    }

}

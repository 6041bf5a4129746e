/*
 * Collects the user id and e-mail for a password or PIN recovery. The submit button gets
 * ForgetSubmitListener with this activity, and the back icon gets ForgetCloseListener.
 * answerLauncher is a public @JvmField, so code holding the activity can start the answer screen
 * through it. Dialog dismissals do nothing here.
 */
package com.evmenex.mystock.activities.ui.forgetpassword

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.EditFormBinding
import app.dispatch2.ForgetCloseListener
import app.dispatch2.ForgetSubmitListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R

/**
 * Forgotten password or PIN: the user id and e-mail go to forgotPassword; its security questions
 * open AnswerActivity (CallbackDispatcher case 5).
 */
class ForgetPasswordActivity : MainActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Public; it holds the e-mail and user id fields, their labels, the submit button and the
     * note.
     */
    lateinit var fragmentForgetpasswordBinding: EditFormBinding

    // Nothing is read back from the answer screen
    @JvmField
    val answerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_forgetpassword, null, false)

        fragmentForgetpasswordBinding = EditFormBinding(
            view as RelativeLayout,
            requireChild<EditText>(view, R.id.email),
            requireChild<TextView>(view, R.id.lbl_user_id),
            requireChild<EditText>(view, R.id.user_id),
            requireChild<Button>(view, R.id.btnSubmit),
            requireChild<TextView>(view, R.id.lbl_email),
            requireChild<TextView>(view, R.id.forget_note)
        )
        mainBinding().container.addView(fragmentForgetpasswordBinding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        // Back goes to ForgetCloseListener, not to a plain finish.
        mainBinding().toolbarIcon.setOnClickListener(ForgetCloseListener(this))
        mainBinding().toolbarTitle.text = getString(R.string.title_forget_password)

        // Only the submit button sends the request; nothing is sent while the user types.
        fragmentForgetpasswordBinding.submitButton.setOnClickListener(ForgetSubmitListener(this))
    }

    // Messages here need nothing done once closed
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}

/*
 * Shows the three security questions passed in the intent, and keeps the user id and e-mail for
 * the submit step. The submit button gets AnswerSubmitListener with this activity. The public
 * userId, userEmail and binding, including the answer fields, are reachable through that activity.
 * resetPasswordLauncher is registered at construction and ignores any result. Dialog dismissals do
 * nothing here.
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
import app.binding.FormBinding2
import app.dispatch2.AnswerCloseListener
import app.dispatch2.AnswerSubmitListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R

/**
 * The three security questions from forgotPassword; right answers open ResetPasswordActivity
 * (app.account.CallbackHandler case 4).
 */
class AnswerActivity : MainActivity() {
    /**
     * Read once from the USER_ID extra in onCreate, and null if that extra is missing.
     */
    var userId: String? = null
    var userEmail: String? = null
    lateinit var binding: FormBinding2

    // Nothing is read back from the reset screen
    val resetPasswordLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_answer, null, false)

        binding = FormBinding2(
            view as RelativeLayout,
            requireChild<Button>(view, R.id.btnSubmit),
            requireChild<TextView>(view, R.id.question1),
            requireChild<TextView>(view, R.id.question2),
            requireChild<TextView>(view, R.id.question3),
            requireChild<EditText>(view, R.id.answer1),
            requireChild<EditText>(view, R.id.answer2),
            requireChild<EditText>(view, R.id.answer3),
            requireChild<TextView>(view, R.id.answer_note)
        )
        mainBinding().container.addView(binding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        // Back goes to AnswerCloseListener, not to a plain finish.
        mainBinding().toolbarIcon.setOnClickListener(AnswerCloseListener(this))
        mainBinding().toolbarTitle.text = getString(R.string.title_forget_password)

        userId = intent.getStringExtra("USER_ID")
        userEmail = intent.getStringExtra("USER_EMAIL")
        // A missing QUESTION extra leaves that label empty, because setText shows null as empty
        // text.
        binding.firstText.text = intent.getStringExtra("QUESTION1")
        binding.secondText.text = intent.getStringExtra("QUESTION2")
        binding.thirdText.text = intent.getStringExtra("QUESTION3")

        binding.button.setOnClickListener(AnswerSubmitListener(this))
    }

    // Messages here need nothing done once closed
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}

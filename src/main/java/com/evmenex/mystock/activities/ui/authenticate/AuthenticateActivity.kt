package com.evmenex.mystock.activities.ui.authenticate

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.auth.BiometricLoginClickListener
import app.auth.PromptBioClickListener
import app.binding.ButtonPairBinding
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import java.util.Locale

/**
 * Offered once after a log on when the device has biometrics: turn biometric log in on, or not
 * now. Either way the dashboard opens next.
 */
class AuthenticateActivity : MainActivity() {
    lateinit var binding: ButtonPairBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_authenticate, null, false)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun <T : android.view.View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = ButtonPairBinding(
            view as LinearLayout,
            requireChild<Button>(R.id.btnEnable),
            requireChild<TextView>(R.id.prompt),
            requireChild<Button>(R.id.btnNotNow)
        )
        mainBinding().container.addView(binding.root)
        mainBinding().toolbarTitle.text = getString(R.string.biometric_authentication).uppercase(Locale.US)

        binding.firstButton.setOnClickListener(BiometricLoginClickListener(this))
        binding.secondButton.setOnClickListener(PromptBioClickListener(this))
    }

    // This screen shows no dialogs of its own
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}

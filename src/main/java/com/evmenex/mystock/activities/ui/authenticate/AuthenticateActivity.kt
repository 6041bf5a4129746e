/*
 * Puts the two-button biometric prompt into the MainActivity container. The enable button gets
 * BiometricLoginClickListener and the not-now button gets PromptBioClickListener, each given this
 * activity.
 */
package com.evmenex.mystock.activities.ui.authenticate

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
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
    /**
     * Built from btnEnable, prompt and btnNotNow, in that order. Listeners are set on its
     * firstButton and secondButton.
     */
    lateinit var binding: ButtonPairBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_authenticate, null, false)

        binding = ButtonPairBinding(
            view as LinearLayout,
            requireChild<Button>(view, R.id.btnEnable),
            requireChild<TextView>(view, R.id.prompt),
            requireChild<Button>(view, R.id.btnNotNow)
        )
        mainBinding().container.addView(binding.root)
        // uppercase(Locale.US) gives the same title casing on every device locale. For example, an
        // i does not become a dotted capital İ under a Turkish locale.
        mainBinding().toolbarTitle.text = getString(R.string.biometric_authentication).uppercase(Locale.US)

        binding.firstButton.setOnClickListener(BiometricLoginClickListener(this))
        binding.secondButton.setOnClickListener(PromptBioClickListener(this))
    }
}

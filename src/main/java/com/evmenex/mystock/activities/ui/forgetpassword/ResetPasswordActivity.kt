package com.evmenex.mystock.activities.ui.forgetpassword

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabLayoutPagerBinding
import app.dispatch2.ResetCloseListener
import app.dispatch2.ResetPageSubmitListener
import app.dispatch2.ResetPagerAdapter
import app.dispatch2.TabConfigurator
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Sets a new password or a new PIN for the user whose answers were accepted, one page each.
 */
class ResetPasswordActivity : MainActivity() {
    lateinit var binding: TabLayoutPagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_reset_password, null, false)

        binding = TabLayoutPagerBinding(
            view as RelativeLayout,
            requireChild<TabLayout>(view, R.id.tab_layout),
            requireChild<ViewPager2>(view, R.id.pager)
        )
        mainBinding().container.addView(binding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(ResetCloseListener(this))
        mainBinding().toolbarTitle.text = getString(R.string.title_forget_password)
        mainBinding().refreshButton.visibility = View.VISIBLE
        mainBinding().refreshButton.setOnClickListener(ResetPageSubmitListener(this))

        // Each page's type is its tab title; the page compares it with reset_pin
        val pageTypes = listOf(getString(R.string.reset_password), getString(R.string.reset_pin))
        binding.pager.adapter = ResetPagerAdapter(
            this, pageTypes, intent.getStringExtra("USER_ID"), intent.getStringExtra("USER_EMAIL")
        )
        TabLayoutMediator(binding.tabLayout, binding.pager, TabConfigurator(pageTypes, 1)).attach()
    }

    // A changed password or PIN returns to the log-in screen; a refusal leaves the form
    override fun onDialogDismissed(success: Boolean, message: String) {
        if (success) navigateToLogin()
    }
}

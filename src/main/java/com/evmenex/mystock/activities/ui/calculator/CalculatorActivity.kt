/*
 * Hosts the three-page calculator pager and loads the data its pages share. The pager adapter and
 * the tab mediator use the same list of titles. Two independent requests run at start: brokerage
 * results go to CallbackDispatcher case 2, and fee settings go to app.calculator.CallbackHandler
 * case 0. Failures of both go to app.account.CallbackHandler case 1. The refresh button is wired
 * to ClearFieldsClickListener.
 */
package com.evmenex.mystock.activities.ui.calculator

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.account.CallbackHandler
import app.binding.TabPagerContainerBinding
import app.calculator.CalculatorPagerAdapter
import app.calculator.ClearFieldsClickListener
import app.calculator.FinishActivityListener
import app.calculator.FunctionMapper
import app.dispatch.CallbackDispatcher
import app.dispatch2.TabConfigurator
import app.network.ApiFactory
import app.network.RetryWhenFunction
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.calculator.Brokerage
import com.evmenex.mystock.activities.pojo.calculator.StampDuty
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Fee calculator with three pages (transaction cost, profit / loss, target price). The brokerage
 * tiers (getBrokerage) and the fee settings (getTrxnCost) are loaded here for all pages.
 */
class CalculatorActivity : MainActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
        const val INITIAL_STATE = 0
    }

    lateinit var fragmentCalculatorBinding: TabPagerContainerBinding
    /**
     * This class never assigns it, so it stays null until other code does. Page code must check it
     * before use.
     */
    @JvmField
    var brokerages: List<Brokerage>? = null
    /**
     * Like brokerages, this is null until assigned elsewhere.
     */
    @JvmField
    var stampDuty: StampDuty? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_calculator, null, false)

        fragmentCalculatorBinding = TabPagerContainerBinding(
            view as RelativeLayout,
            requireChild<ViewPager2>(view, R.id.pager),
            requireChild<TabLayout>(view, R.id.tab_layout)
        )
        mainBinding().container.addView(fragmentCalculatorBinding.root)
        setBackToolbar(R.string.title_calculator, FinishActivityListener(this))
        mainBinding().refreshButton.visibility = View.VISIBLE
        mainBinding().refreshButton.setOnClickListener(ClearFieldsClickListener(this))

        // Tab order sets page order (0 cost, 1 profit / loss, 2 target price), and the adapter and
        // the mediator share it.
        val titles = listOf(
            getString(R.string.calculator_cost), getString(R.string.calculator_pl), getString(R.string.calculator_target)
        )
        fragmentCalculatorBinding.pager.adapter = CalculatorPagerAdapter(this, titles)
        TabLayoutMediator(fragmentCalculatorBinding.tabLayout, fragmentCalculatorBinding.pager, TabConfigurator(titles, 1)).attach()

        val api = ApiFactory.createApi(this)
        val folder = getString(R.string.folder)
        // One showLoading covers both requests, which subscribe separately and may finish in
        // either order.
        showLoading()
        compositeDisposable.add(
            api.getBrokerage(folder)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 0))
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackDispatcher(this, 2), CallbackHandler(this, 1))
        )
        // Two CallbackHandler classes are in play: app.calculator's takes the result, and the
        // imported app.account one takes the error.
        compositeDisposable.add(
            api.getStampDuty(folder)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 0))
                .subscribeOn(Schedulers.io())
                .subscribe(app.calculator.CallbackHandler(this, 0), CallbackHandler(this, 1))
        )
    }
}

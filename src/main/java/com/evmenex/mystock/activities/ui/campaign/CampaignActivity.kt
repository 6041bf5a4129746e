/*
 * Builds the campaign and event timeline and requests the campaign list once. The result goes to
 * app.calculator.CallbackHandler case 1 and errors go to app.account.CallbackHandler case 2, each
 * given this activity. The public binding is set in onCreate, while adapter is never set here.
 */
package com.evmenex.mystock.activities.ui.campaign

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.CallbackHandler
import app.binding.TimelineBinding
import app.calculator.FunctionMapper
import app.campaign.CampaignAdapter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Campaigns and events (getEvent) on the dated timeline list; app.calculator.CallbackHandler
 * case 1 fills it.
 */
class CampaignActivity : MainActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    @JvmField
    var binding: TimelineBinding? = null
    @JvmField
    var adapter: CampaignAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_event_campaign, null, false)

        val timelineBinding = TimelineBinding(
            view as RelativeLayout,
            requireChild<TimeLineRecyclerView>(view, R.id.timeline_list),
            requireChild<ImageView>(view, R.id.no_results)
        )
        binding = timelineBinding
        mainBinding().container.addView(timelineBinding.root)
        // Back only finishes the activity.
        setBackToolbar(R.string.title_campaign) { finish() }
        timelineBinding.timelineView.layoutManager = LinearLayoutManager(this)

        showLoading()
        // The retry rule is wrapped by FunctionMapper with 1, where the calculator requests use 0.
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .getCampaigns(getString(R.string.folder))
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 1))
                .subscribeOn(Schedulers.io())
                .subscribe(app.calculator.CallbackHandler(this, 1), CallbackHandler(this, 2))
        )
    }
}

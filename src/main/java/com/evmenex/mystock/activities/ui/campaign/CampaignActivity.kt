package com.evmenex.mystock.activities.ui.campaign

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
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
import java.util.Locale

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

        // Fails the same way a generated view binding does when the layout lacks a view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val timelineBinding = TimelineBinding(
            view as RelativeLayout,
            requireChild<TimeLineRecyclerView>(R.id.timeline_list),
            requireChild<ImageView>(R.id.no_results)
        )
        binding = timelineBinding
        mainBinding().container.addView(timelineBinding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener { finish() }
        mainBinding().toolbarTitle.text = getString(R.string.title_campaign).uppercase(Locale.US)
        timelineBinding.timelineView.layoutManager = LinearLayoutManager(this)

        showLoading()
        compositeDisposable.add(
            ApiFactory.createApi(this)
                .getCampaigns(getString(R.string.folder))
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 1))
                .subscribeOn(Schedulers.io())
                .subscribe(app.calculator.CallbackHandler(this, 1), CallbackHandler(this, 2))
        )
    }

    // Messages here need nothing done once closed
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}

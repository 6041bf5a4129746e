/*
 * A LinearLayoutManager, vertical by default, whose list cannot scroll vertically on its own.
 */
package com.evmenex.mystock.activities.ui.overview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class OverviewToplistLayoutManager(context: Context?) : LinearLayoutManager(context){
    override fun canScrollVertically() = false
}

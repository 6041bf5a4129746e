package app.stock

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener(val context: StkAnnouncementFragment): AdapterView.OnItemSelectedListener {
  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    context.selectedNewsType = position
    // A selection loads unless a load is still pending: each response clears dataLoaded.
    if(!context.dataLoaded) {
      context.dataLoaded = true
      context.loadAnnouncements()
    }
  }
  
  override fun onNothingSelected(parent: AdapterView<*>?) {
  }
}

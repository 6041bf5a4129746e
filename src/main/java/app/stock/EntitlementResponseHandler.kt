/*
 * Splits a list of entitlements into upcoming and past groups, formats their display dates and
 * shows each group in its own list on the entitlement fragment. Two async tasks in the given
 * coroutine scope each filter by parsed expiry date, write displayExDate and displayPayDate onto
 * the items they keep, and sort the result. invoke awaits both tasks and only then touches
 * fragment.binding. For any parsable expiry the two filters are complementary, so no item is kept,
 * and mutated, by both tasks.
 */
package app.stock

import android.text.format.DateUtils
import android.view.View
import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EntitlementResponseHandler(private val fragment: StkEntitlementFragment, private val entitlements: List<EntitlementData>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val upcomingTask =
            coroutineScope.async {
                val dateFormatInput = SimpleDateFormat("dd/MM/yyyy h:mm:ss", Locale.US)

                // Items with a null expiry, or with one that fails to parse, are dropped. An
                // expiry earlier today still counts as upcoming: it is before now, but the isToday
                // check accepts it.
                entitlements.filter { it.expiredDate != null }.filter {
                    try {
                        val exDate = dateFormatInput.parse(it.expiredDate!!)
                        val today = Date()
                        return@filter (exDate?.let { date -> DateUtils.isToday(date.time) } ?: false) || (exDate?.after(today) ?: false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@filter false
                    }
                }.apply {
                    forEach {
                        // Reformatting uses a pattern with an AM/PM marker and keeps only
                        // year-month-day. If this parse fails, the item is still kept, with an
                        // empty displayExDate.
                        val dateFormatInput = SimpleDateFormat("dd/MM/yyyy h:mm:ss a", Locale.US)
                        val dateFormatOutput = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                        var exDate = ""
                        try {
                            exDate = dateFormatOutput.format(dateFormatInput.parse(it.expiredDate!!)!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        it.displayExDate = exDate

                        // displayPayDate is written only when payDate is non-null. It becomes "-"
                        // when that value fails to parse with the millisecond pattern. A null
                        // payDate leaves displayPayDate as it was.
                        var payDate = "-"
                        it.payDate?.let { date ->
                            try {
                                val dateFormatInput = SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS", Locale.US)
                                val dateFormatOutput = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                                payDate = dateFormatOutput.format(dateFormatInput.parse(date)!!)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            it.displayPayDate = payDate
                        }
                    }
                }.apply {
                    // Sorting in place casts the filtered result to MutableList, which works
                    // because filter returns an ArrayList. Lists of zero or one item skip sorting.
                    if (this.size > 1) {
                        (this as MutableList<EntitlementData>).sortWith(EntitlementExDateSorter<EntitlementData>())
                    }
                }
            }

        val pastTask = coroutineScope.async {
            val dateFormatInput = SimpleDateFormat("dd/MM/yyyy h:mm:ss", Locale.US)

            entitlements.filter { it.expiredDate != null }
                .filter {
                    try {
                        val exDate = dateFormatInput.parse(it.expiredDate!!)
                        val today = Date()
                        // Past means before now and not on today's date, the exact complement of
                        // the upcoming test.
                        return@filter exDate?.let { date -> !DateUtils.isToday(date.time) && date.before(today) } ?: false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return@filter false
                    }
                }

                .apply {
                forEach {
                    val dateFormatInput = SimpleDateFormat("dd/MM/yyyy h:mm:ss a", Locale.US)
                    val dateFormatOutput = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                    var exDate = ""
                    try {
                        exDate = dateFormatOutput.format(dateFormatInput.parse(it.expiredDate!!)!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    it.displayExDate = exDate

                    var payDate = "-"
                    it.payDate?.let { date ->
                        try {
                            val dateFormatInput =
                                SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS", Locale.US)
                            val dateFormatOutput = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                            payDate = dateFormatOutput.format(dateFormatInput.parse(date)!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        it.displayPayDate = payDate
                    }
                }
            }.apply {
                // Past items are ordered with a different comparator from the one used for
                // upcoming items.
                if (this.size > 1) {
                    (this as MutableList<EntitlementData>).sortWith(EntitlementExDateComparator<EntitlementData>())
                }
            }
        }


        // Both tasks start before either is awaited, so they can run concurrently in the scope.
        // The view is updated only after both finish.
        val upcomingData = upcomingTask.await()
        val pastData = pastTask.await()

        try {
            // If the fragment's view has been destroyed, binding is null and the resulting
            // exception is caught below, so neither list changes.
            with(fragment.binding!!) {
                // Upcoming items go to secondList with subtitleText hidden; an empty upcoming
                // group hides secondList and shows subtitleText instead.
                if (upcomingData.isNotEmpty()) {
                    secondList.visibility = View.VISIBLE
                    subtitleText.visibility = View.GONE
                    secondList.adapter = EntitlementListAdapter(upcomingData)
                } else {
                    secondList.visibility = View.GONE
                    subtitleText.visibility = View.VISIBLE
                }

                // Past items go to firstList; when there are none, firstList is hidden and
                // titleText is shown.
                if (pastData.isNotEmpty()) {
                    firstList.visibility = View.VISIBLE
                    firstList.adapter = EntitlementListAdapter(pastData)
                } else {
                    firstList.visibility = View.GONE
                    titleText.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

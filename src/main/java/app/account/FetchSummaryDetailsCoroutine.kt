/*
 * Reformats each summary detail's dates, quantity, price and amounts in place on the IO
 * dispatcher, then shows the list in the details screen's RecyclerView. await suspends the caller
 * until every item is formatted, and the adapter is attached after the coroutine resumes on its
 * calling dispatcher. Objects are changed directly, so calling this twice on the same list would
 * reformat already formatted text.
 */
package app.account

import app.format.PriceFormatter
import com.evmenex.mystock.activities.pojo.acctsummary.SummaryDtlObj
import com.evmenex.mystock.activities.ui.account.AcctSummaryDetailsActivity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Fetch and process account summary details asynchronously.
 * Converts raw data to displayable format (dates, numbers, formatting),
 * then shows the result in the details list.
 * 
 * @param activity The details activity
 * @param summaryDetails The raw summary details from server
 */
suspend fun fetchSummaryDetailsCoroutine(
    activity: AcctSummaryDetailsActivity,
    summaryDetails: MutableList<SummaryDtlObj>
) {
    // Process data on IO thread
    val processedDetails = activity.scope.async(Dispatchers.IO) {
        for (objData in summaryDetails) {
            // Format contract date
            objData.contractDate?.let { contractDate ->
                val cdate = try {
                    // The input pattern reads day/month/year, a 24-hour time and an AM/PM marker;
                    // only the day/month/year part is written back.
                    val inputDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.US)
                    val outputDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val date = inputDateFormat.parse(contractDate)
                    outputDateFormat.format(date!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                // A parse failure blanks the date instead of keeping the raw text.
                objData.contractDate = cdate
            }
            
            // Format settle date
            objData.settleDate?.let { settleDate ->
                val sdate = try {
                    val inputDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss a", Locale.US)
                    val outputDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val date = inputDateFormat.parse(settleDate)
                    outputDateFormat.format(date!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                objData.settleDate = sdate
            }
            
            // Format quantity
            objData.quantity?.let { quantity ->
                try {
                    // toInt parses the text, so "1234567" becomes "1,234,567"; text such as "12.5"
                    // throws, and the original value stays.
                    val numberAsString = String.format(Locale.US, "%,d", quantity.toInt())
                    objData.quantity = numberAsString
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            
            // Format price
            objData.price?.let { price ->
                try {
                    val number = price.toFloat()
                    // Prices get exactly three decimals, so "2.5" becomes "2.500"; parsing goes
                    // through Float, which holds only about seven significant digits.
                    val numberAsString = String.format(Locale.US, "%.3f", number)
                    objData.price = numberAsString
                } catch (e: NumberFormatException) {
                    // Keep original value if parsing fails
                }
            }
            
            // Format amounts
            objData.osAmount?.let { osAmount ->
                val osval = osAmount.toDoubleOrNull()?.let { PriceFormatter.formatCompactNumber(it) } ?: osAmount
                // Unlike the dates, non-numeric amounts keep their raw text; only parseable ones
                // are compacted.
                objData.osAmount = osval
            }
            
            objData.amount?.let { amount ->
                val amountVal = amount.toDoubleOrNull()?.let { PriceFormatter.formatCompactNumber(it) } ?: amount
                objData.amount = amountVal
            }
        }
        // The async result is the caller's own list, now holding the formatted values.
        summaryDetails
    }.await()
    
    // Update UI
    val adapter = SummaryDetailAdapter(processedDetails, activity.actSummaryData?.summaryType)
    // If the binding cannot be reached, the error is printed and the list is left without this
    // adapter.
    try {
        activity.accountsummaryInfoFragmentBinding.list.adapter = adapter
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

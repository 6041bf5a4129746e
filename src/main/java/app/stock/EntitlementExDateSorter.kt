package app.stock

import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData

/**
 * Comparator object to sort entitlements by ex-date, descending
 */
class EntitlementExDateSorter<T> : Comparator<EntitlementData> {
    override fun compare(lhs: EntitlementData, rhs: EntitlementData): Int {
        // The arguments are swapped to sort descending. Because compareValues ranks null lowest,
        // null ex-dates sort last.
        return compareValues(rhs.displayExDate, lhs.displayExDate)
    }
}

package app.stock

import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData

/**
 * Comparator object to sort entitlements by ex-date, descending
 */
class EntitlementExDateComparator<T> : Comparator<EntitlementData> {
    override fun compare(lhs: EntitlementData, rhs: EntitlementData): Int {
        // The arguments are swapped to sort descending. compareValues ranks null lowest, so
        // entries without an ex-date come last.
        return compareValues(rhs.displayExDate, lhs.displayExDate)
    }
}

package androidx.constraintlayout.core.state

import android.database.Cursor
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

/**
 * A cursor reader handed to SQLiteEventStore.tryWithCursor.
 */
class e_2 : SQLiteEventStore.Function<Cursor, List<TransportContext>> {
    companion object {
        /** Reads the transport contexts query: one context per row, its backend name in column 1. */
        @JvmField val q: e_2 = e_2()
    }

    override fun apply(input: Cursor): List<TransportContext> {
        val contexts = ArrayList<TransportContext>()
        while (input.moveToNext()) {
            contexts.add(TransportContext(input.getString(1)))
        }
        return contexts
    }
}

// Stand-in for Google datatransport's SQLiteEventStore
// (com.google.android.datatransport:transport-runtime), a Google logging service that cannot work
// here: nothing is sent, so it keeps no events, and it records in memory how many were dropped for
// each log source and reason; Metadata is one name and value of an event's metadata.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class SQLiteEventStore implements EventStore {
    public static final Encoding PROTOBUF_ENCODING = new Encoding("proto");

    public final Map<String, Map<LogEventDropped.Reason, Long>> droppedEvents = new HashMap<>();

    public interface Function<T, U> {
        U apply(T input);
    }

    public static class Metadata {
        final String key;
        final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    // Applies the function to the cursor and closes the cursor afterwards.
    public static <T> T tryWithCursor(Cursor cursor, Function<Cursor, T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public synchronized void recordLogEventDropped(int eventsDropped, LogEventDropped.Reason reason, String logSource) {
        Map<LogEventDropped.Reason, Long> counts = droppedEvents.get(logSource);
        if (counts == null) {
            counts = new EnumMap<>(LogEventDropped.Reason.class);
            droppedEvents.put(logSource, counts);
        }
        Long count = counts.get(reason);
        counts.put(reason, (count == null ? 0L : count) + eventsDropped);
    }

    @Override
    public int cleanUp() {
        return 0;
    }

    @Override
    public Iterable<TransportContext> loadActiveContexts() {
        return Collections.emptyList();
    }
}

// Stand-in for Google datatransport's LogResponse
// (com.google.android.datatransport:transport-backend-cct), a Google logging service that cannot
// work here: the wait before the next upload, read from a JSON reply.
package com.google.android.datatransport.cct.internal;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class LogResponse {
    private final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public long getNextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    public static LogResponse fromJson(Reader reader) throws IOException {
        long nextRequestWaitMillis = 0L;
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if ("nextRequestWaitMillis".equals(json.nextName())) {
                    nextRequestWaitMillis = json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
        } finally {
            json.close();
        }
        return new LogResponse(nextRequestWaitMillis);
    }
}

// Stand-in for Firebase Crashlytics's CrashlyticsReportJsonTransform (com.google.firebase:
// firebase-crashlytics), a Google service that cannot work here: the JSON encoder of its reports
// (Gson writes the fields of whatever it is given) and the shape of its JSON object parsers.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Writer;

public class CrashlyticsReportJsonTransform {
    public static final DataEncoder CRASHLYTICS_REPORT_JSON_ENCODER = new DataEncoder() {
        private final Gson gson = new Gson();

        @Override
        public void encode(Object value, Writer writer) throws IOException {
            gson.toJson(value, writer);
            writer.flush();
        }

        @Override
        public String encode(Object value) {
            return gson.toJson(value);
        }
    };

    public interface ObjectParser<T> {
        T parse(JsonReader reader) throws IOException;
    }
}

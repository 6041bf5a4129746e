/*
 * Bundles several unrelated callbacks into one class so that each callback interface can be handed
 * a ready-made f_2 instance. Only apply looks at value: 2 reads transport contexts that have
 * events, 3 joins cursor blobs into one array, and any other value protobuf-encodes a messaging
 * event. The other methods ignore value, so every constant behaves the same for them. Each method
 * expects its argument to be a specific runtime type, and a wrong type fails with
 * ClassCastException.
 */
package androidx.constraintlayout.core.state

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import androidx.constraintlayout.core.motion.utils.Easing
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.crashlytics.internal.model.AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform.ObjectParser
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
import app.socket.RxSocketListener.SocketConnectionException
import io.reactivex.rxjava3.functions.Consumer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Objects

/**
 * Implements every callback interface at once; value is fixed at construction and only chooses the
 * apply branch.
 */
class f_2(@JvmField val value:Int):Interpolator,
    ObjectParser<Any>,SQLiteEventStore.Function<Any, Any>,Transformer<Any, Any>
    , VersionExtractor<Any>,
    Consumer<Throwable> {
    /**
     * Shared instances, one per value; only 2 and 3 get their own apply branch, while 0, 1, 4, 5
     * and 6 all take the encoding branch.
     */
    companion object {
        @JvmField val APP_INFO_READER: f_2 = f_2(0)
        @JvmField val ERROR_CONSUMER: f_2 = f_2(1)
        @JvmField val QUERY_CONTEXTS: f_2 = f_2(2)
        @JvmField val BLOB_MERGER: f_2 = f_2(3)
        @JvmField val SERIALIZER: f_2 = f_2(4)
        @JvmField val JSON_PARSER: f_2 = f_2(5)
        @JvmField val DEFAULT_SEQUENCE: f_2 = f_2(6)
    }

    /**
     * Reports the target SDK level as text. It returns an empty string when the context has no
     * ApplicationInfo.
     */
    override fun extract( context: Any): String {
        val applicationInfo: ApplicationInfo = (context as Context).getApplicationInfo() ?: return ""
        return java.lang.String.valueOf(applicationInfo.targetSdkVersion)
    }

    /**
     * Only a SocketConnectionException may be passed. The reason text is computed and then
     * dropped, so nothing is logged or rethrown.
     */
    override fun accept(exception: Throwable) {
        (exception as SocketConnectionException).reason.toString()
    }

    /**
     * The argument type depends on value: 2 needs an SQLiteDatabase, 3 a Cursor, and any other
     * value a MessagingClientEventExtension.
     */
    override fun apply( cursor: Any): Any {
        // The branch is chosen by value, not by the argument's type, so an instance must be paired
        // with the matching argument kind.
        when(value){
            2->{
                val encoding = SQLiteEventStore.PROTOBUF_ENCODING
                // The join keeps only contexts that have at least one event, and distinct stops a
                // context with many events from appearing once per event. Each row is mapped
                // through tryWithCursor with e_2.q, and the result is cast to List.
                return SQLiteEventStore.tryWithCursor(
                    (cursor as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ), e_2.q
                ) as List<*>
            }
            3 -> {
                val blobCursor = cursor as Cursor
                val encoding = SQLiteEventStore.PROTOBUF_ENCODING
                val objects: MutableList<Any?> = ArrayList<Any?>()
                var length = 0
                // The first pass gathers the blobs and totals their size so that the output array
                // is allocated once. For example, blobs of 3 and 5 bytes give length 8.
                while (blobCursor.moveToNext()) {
                    val blob: ByteArray = blobCursor.getBlob(0)
                    objects.add(blob)
                    length += blob.size
                }
                val merged = ByteArray(length)
                var offset = 0
                var i = 0
                // The second pass copies each chunk at the running offset. In the 3 and 5 byte
                // example, the second chunk lands at offset 3. An empty cursor yields an empty
                // array.
                while (i < objects.size) {
                    val chunk = objects[i] as ByteArray
                    System.arraycopy(chunk, 0, merged, offset, chunk.size)
                    offset += chunk.size
                    i++
                }
                return merged
            }
            else -> {
                val messageLite:MessagingClientEventExtension = cursor as MessagingClientEventExtension
                val encoder = ProtoEncoderDoNotUse.ENCODER
                val byteArrayOutputStream = ByteArrayOutputStream()
                // An IOException is swallowed, so the caller gets whatever bytes were written
                // before the failure, possibly none.
                try {
                    encoder.encode(messageLite, byteArrayOutputStream)
                } catch (e: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }

        }

    }

    /**
     * Reads one JSON object into a binary image record. Unknown keys are skipped, and keys may
     * come in any order.
     */
    override fun parse(reader: JsonReader): Any {
        val encoder = CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER
        var baseAddress: Long? = null
        var size: Long? = null
        var uuid: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "baseAddress" -> baseAddress = reader.nextLong()
                "size" -> size = reader.nextLong()
                "uuid" -> {
                    // The uuid arrives Base64-encoded and is turned into text with
                    // CrashlyticsReport.UTF_8.
                    val bytes: ByteArray = Base64.decode(reader.nextString(), 2)
                    uuid = String(bytes, CrashlyticsReport.UTF_8)
                }
                "name" -> name = Objects.requireNonNull(reader.nextString(), "Null name")
                else -> reader.skipValue()
            }

        }
        reader.endObject()
        // Each absent required field appends its name. For example, a missing baseAddress and a
        // missing name give "Missing required properties: baseAddress name". The uuid is optional
        // and stays null when absent.
        var missing: String = ""
        if (baseAddress == null) {
            missing = " baseAddress"
        }
        if (size == null) {
            missing = missing + " size"
        }
        if (name == null) {
            missing = missing + " name"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing
            )
        }
        return AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage(baseAddress, size, name, uuid, null)
    }

    /**
     * Looks up the "accelerate" easing curve on every call and evaluates it at f as a double.
     */
    override fun getInterpolation(f: Float): Float {
        return Easing.getInterpolator("accelerate").get(f.toDouble()).toFloat()
    }


}

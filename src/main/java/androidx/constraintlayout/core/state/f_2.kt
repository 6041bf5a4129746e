package androidx.constraintlayout.core.state

import android.content.Context
import android.content.pm.ApplicationInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import androidx.appcompat.view.a_2
import app.codec.EncodeCallback
import app.json.JsonTransform
import app.json.JsonTransform.JsonObjectReader
import app.model.ClientBranchOwner
import app.model.MarketDepthViewModel
import app.proto.MessageEncodable
import app.socket.RxSocketListener.SocketConnectionException
import app.util.VersionComponent.StringProvider
import alerts.OnOperatingSeekBarChange
import encoders.OnOneWeekSeekBarChange
import reactive.ValueConsumer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Objects

/**
 * The constructor value only changes behaviour in apply; the other overrides ignore it.
 */
class f_2(@JvmField val value:Int):Interpolator,
    JsonObjectReader<Any>,OnOperatingSeekBarChange.Transformer<Any, Any>,EncodeCallback<Any, Any>
    , StringProvider<Any>,
    ValueConsumer<Throwable> {
    /**
     * Shared instances, one per value from 0 to 6; apply treats 2 and 3 specially and every other
     * value as the encode case.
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

    override fun provide( context: Any): String {
        // Returns an empty string instead of a version when the context has no application info.
        val applicationInfo: ApplicationInfo = (context as Context).getApplicationInfo() ?: return ""
        // The target SDK level is returned as decimal text, so 33 becomes "33".
        return java.lang.String.valueOf(applicationInfo.targetSdkVersion)
    }

    /**
     * Only SocketConnectionException may be passed; any other Throwable fails the cast.
     */
    override fun accept(exception: Throwable) {
        (exception as SocketConnectionException).reason.toString()
    }

    /**
     * The argument type depends on value: 2 needs an SQLiteDatabase, 3 a Cursor, and any other
     * value a MessageEncodable.
     */
    override fun apply( cursor: Any): Any {
        when(value){
            2->{
                val encoding = OnOperatingSeekBarChange.defaultEncoding
                // DISTINCT makes a transport context with many events appear once, and contexts
                // with no events are left out.
                return OnOperatingSeekBarChange.withCursor(
                    (cursor as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf<String>()
                    ), e_2.q
                ) as List<*>
            }
            3 -> {
                val blobCursor = cursor as Cursor
                val encoding = OnOperatingSeekBarChange.defaultEncoding
                val objects: MutableList<Any?> = ArrayList<Any?>()
                var length = 0
                // The first pass collects blobs from column 0 and sums their sizes, so the result
                // is allocated once at the exact length. An empty cursor yields an empty array.
                while (blobCursor.moveToNext()) {
                    val blob: ByteArray = blobCursor.getBlob(0)
                    objects.add(blob)
                    length += blob.size
                }
                val merged = ByteArray(length)
                var offset = 0
                var i = 0
                while (i < objects.size) {
                    val chunk = objects[i] as ByteArray
                    // Blobs are concatenated in cursor order: 3 and 5 bytes give 8 bytes, with the
                    // second copied at offset 3.
                    System.arraycopy(chunk, 0, merged, offset, chunk.size)
                    offset += chunk.size
                    i++
                }
                return merged
            }
            else -> {
                val messageLite:MessageEncodable = cursor as MessageEncodable
                val encoder = OnOneWeekSeekBarChange.encoder
                val byteArrayOutputStream = ByteArrayOutputStream()
                // On IOException, whatever bytes were written before the failure are returned,
                // possibly none.
                try {
                    encoder.encode(messageLite, byteArrayOutputStream)
                } catch (e: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }

        }

    }

    /**
     * Reads one JSON object. Unknown keys are skipped, uuid is optional, and baseAddress, size and
     * name are required.
     */
    override fun readNetworkObject(reader: JsonReader): Any {
        val encoder = JsonTransform.encoder
        var baseAddress: Long? = null
        var size: Long? = null
        var uuid: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (i_2.a(reader)) {
                "baseAddress" -> baseAddress = reader.nextLong()
                "size" -> size = reader.nextLong()
                "uuid" -> {
                    // The uuid arrives Base64-encoded and is turned into text with
                    // MarketDepthViewModel.charset.
                    val bytes: ByteArray = Base64.decode(reader.nextString(), 2)
                    uuid = String(bytes, MarketDepthViewModel.charset)
                }
                "name" -> name = Objects.requireNonNull(reader.nextString(), "Null name")
                else -> reader.skipValue()
            }

        }
        reader.endObject()
        // The check runs only after the whole object has been consumed. Any absent required field
        // ends in IllegalStateException.
        var missing: String = ""
        if (baseAddress == null) {
            missing = " baseAddress"
        }
        if (size == null) {
            missing = a_2.b(missing, " size")
        }
        if (name == null) {
            missing = a_2.b(missing, " name")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException(a_2.b("Missing required properties:", missing)
            )
        }
        // The fifth argument is always null.
        return ClientBranchOwner(baseAddress, size, name, uuid, null)
    }

    override fun getInterpolation(f: Float): Float {
        return Transition.h(f)
    }


}

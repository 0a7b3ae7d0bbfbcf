package no.rensavo.sdk.android.apiclient.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import okio.Buffer

/**
 * Keeps a JSON value as its raw JSON text in a [JsonString] string, and writes that text back unchanged.
 */
class JsonObjectToStringAdapter {

    @FromJson
    @JsonString
    fun fromJson(reader: JsonReader, adapter: JsonAdapter<Any?>): String? {
        // The value is parsed into Moshi's generic maps, lists and primitives and then re-encoded,
        // so the input's whitespace is not kept. A JSON null gives null.
        return reader.readJsonValue()?.let { adapter.toJson(it) }
    }

    @ToJson
    fun toJson(writer: JsonWriter, @JsonString value: String?) {
        if (value != null) {
            val jsonBuffer = Buffer()
            jsonBuffer.writeUtf8(value)
            // Writing a buffer emits its content as raw JSON, not as a quoted string, so value
            // must already be valid JSON text.
            writer.value(jsonBuffer)
        } else {
            writer.nullValue()
        }
    }
}

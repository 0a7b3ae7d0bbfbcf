/*
 * Keeps an arbitrary JSON value as raw text in a String field marked @JsonString: reading parses
 * the value into maps, lists and primitives and re-encodes it with the supplied adapter, while
 * writing splices the text back in unquoted.
 */
package no.rensavo.data.common.api.typeadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import okio.Buffer

class JsonObjectToStringAdapter {
    @Suppress("unused")
    @FromJson
    @JsonString
    fun fromJson(reader: JsonReader, adapter: JsonAdapter<Any>): String? {
        val value = reader.readJsonValue()
        return value?.let {
            adapter.toJson(value)
        }
    }

    @Suppress("unused")
    @ToJson
    fun toJson(
        writer: JsonWriter,
        @JsonString value: String?,
    ) {
        if (value != null) {
            val buffer = Buffer()
            buffer.writeUtf8(value)
            // The buffer is written as raw bytes, so value must already be valid JSON.
            writer.value(buffer)
        } else {
            writer.nullValue()
        }
    }
}

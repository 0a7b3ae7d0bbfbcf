/*
 * Converts ChangeCollectionResultDto to and from JSON: an object with one required key, changes,
 * whose array is read and written by the adapter Moshi supplies for List<ChangeDto>. The rules for
 * each element, including its map body, belong to that element adapter. This class only requires
 * the list to exist and not be null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChangeCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("changes")

    private val listOfChangeDtoAdapter: JsonAdapter<List<ChangeDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChangeDto::class.java), emptySet(), "changes")

    override fun fromJson(reader: JsonReader): ChangeCollectionResultDto {
        var changes: List<ChangeDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> changes = listOfChangeDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changes", "changes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"changes":[]} the result is an empty list. For {} missingProperty throws here, and
        // for {"changes":null} unexpectedNull has already thrown in the loop.
        return ChangeCollectionResultDto(changes = changes ?: throw Util.missingProperty("changes", "changes", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ChangeCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changes")
        listOfChangeDtoAdapter.toJson(writer, value_.changes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChangeCollectionResultDto)"
}

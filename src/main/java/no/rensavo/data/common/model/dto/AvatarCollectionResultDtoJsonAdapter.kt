/*
 * Converts AvatarCollectionResultDto to and from a JSON object with the single key avatars, whose
 * array elements pass through the AvatarDto adapter obtained from Moshi. Reading requires the key
 * to be present and non-null; writing always emits it.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvatarCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvatarCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("avatars")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi resolves an adapter for
     * AvatarDto elements rather than an untyped list.
     */
    private val avatarsAdapter: JsonAdapter<List<AvatarDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AvatarDto::class.java),
        emptySet(), "avatars"
    )

    override fun fromJson(reader: JsonReader): AvatarCollectionResultDto {
        var avatars: List<AvatarDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only null or absence fails.
                0 -> avatars = avatarsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "avatars",
                    "avatars", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AvatarCollectionResultDto(
            avatars = avatars ?: throw Util.missingProperty("avatars", "avatars", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvatarCollectionResultDto?) {
       if (value_ == null) {
           throw NullPointerException(
               "value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("avatars")
       avatarsAdapter.toJson(writer, value_.avatars)
       writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length of the text built below.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("AvatarCollectionResultDto").append(')')
        }
    }
}

/*
 * Converts ReleaseGroupsCollectionResultDto to and from a JSON object whose only known key is
 * "groups". It hands the list to a List<ReleaseGroupDto> adapter obtained from Moshi. Reading
 * skips unknown keys and requires "groups" to be present and non-null. Writing emits that single
 * key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseGroupsCollectionResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReleaseGroupsCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups")

    private val groupsAdapter: JsonAdapter<List<ReleaseGroupDto>> = moshi.adapter<List<ReleaseGroupDto>>(Types.newParameterizedType(
        List::class.java, ReleaseGroupDto::class.java), emptySet(), "groups")

    public override fun fromJson(reader: JsonReader): ReleaseGroupsCollectionResultDto {
        var groups: List<ReleaseGroupDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If "groups" repeats, the last value wins; a JSON null throws immediately instead
                // of being stored.
                0 -> groups = groupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups",
                    reader)
            }
        }
        reader.endObject()
        // groups is still null here only when the key never appeared, as in {} or {"other":1},
        // which raises a missing-property error.
        return ReleaseGroupsCollectionResultDto(groups = groups ?: throw
            Util.missingProperty("groups", "groups", reader))
    }

    public override fun toJson(writer: JsonWriter, `value_`: ReleaseGroupsCollectionResultDto?) {
        if (`value_` == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("groups")
        groupsAdapter.toJson(writer, `value_`.groups)
        writer.endObject()
    }

    /**
     * The capacity of 54 matches the length of the appended text.
     */
    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(ReleaseGroupsCollectionResultDto)")
    }
}

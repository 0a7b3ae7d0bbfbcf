/*
 * Converts UserEventDto to and from JSON with Moshi. fromJson reads the keys in any order into
 * local nullable variables and skips unknown keys. It then builds the DTO and throws if a required
 * key was absent or decoded to null. toJson writes all eight keys in a fixed order and hands each
 * value, null or not, to its delegate adapter. The delegate adapters are obtained from the Moshi
 * instance once, at construction, and reused on every call.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import dates.LocalDateTimeDto

internal class UserEventDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserEventDto>() {

    /**
     * The position of each name here is the value selectName returns, so the when branches 0 to 7
     * in fromJson depend on this order, and reordering the names requires renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "created", "action_id", "target_type", "target", "source_type", "source"
    )

    /**
     * Shared by id, action_id and target_type, all non-null strings; their null checks are done in
     * fromJson.
     */
    private val eventIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Also reused for source_type, since both are nullable strings.
     */
    private val eventTitleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val createdAdapter: JsonAdapter<LocalDateTimeDto?> = moshi.adapter(LocalDateTimeDto::class.java, emptySet(), "created")
    private val targetAdapter: JsonAdapter<IdDto> = moshi.adapter(IdDto::class.java, emptySet(), "target")
    /**
     * Same IdDto type as targetAdapter, but kept separate because source is typed as nullable
     * while target is not.
     */
    private val sourceAdapter: JsonAdapter<IdDto?> = moshi.adapter(IdDto::class.java, emptySet(), "source")

    @Suppress("DuplicatedCode")
    override fun fromJson(reader: JsonReader): UserEventDto {
        // Every local starts as null so that, after the loop, a required key that never appeared
        // can be told apart from one that did.
        var id: String? = null
        var title: String? = null
        var created: LocalDateTimeDto? = null
        var actionId: String? = null
        var targetType: String? = null
        var target: IdDto? = null
        var sourceType: String? = null
        var source: IdDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails here with unexpectedNull,
                // whereas a key that is absent fails after the loop with missingProperty.
                0 -> id = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = eventTitleAdapter.fromJson(reader)
                2 -> created = createdAdapter.fromJson(reader)
                3 -> actionId = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionId", "action_id", reader)
                4 -> targetType = eventIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetType", "target_type", reader)
                5 -> target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                6 -> sourceType = eventTitleAdapter.fromJson(reader)
                7 -> source = sourceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returned -1 without consuming the name, so both the name and its
                    // value must be skipped to leave the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Each checkNotNull lambda throws the Moshi exception itself, so checkNotNull's own
        // exception is never built. For example, {"id":"a","action_id":"b","target_type":"c"}
        // lacks target and fails at the target argument.
        return UserEventDto(
            checkNotNull(id) { throw Util.missingProperty("id", "id", reader) },
            title,
            created,
            checkNotNull(actionId) { throw Util.missingProperty("actionId", "action_id", reader) },
            checkNotNull(targetType) { throw Util.missingProperty("targetType", "target_type", reader) },
            checkNotNull(target) { throw Util.missingProperty("target", "target", reader) },
            sourceType,
            source
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserEventDto?
    ) {
        // Null is rejected rather than written; the message points callers to nullSafe() for
        // nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        eventIdAdapter.toJson(writer, value_.id)
        writer.name("title")
        eventTitleAdapter.toJson(writer, value_.title)
        writer.name("created")
        createdAdapter.toJson(writer, value_.created)
        writer.name("action_id")
        eventIdAdapter.toJson(writer, value_.actionId)
        writer.name("target_type")
        eventIdAdapter.toJson(writer, value_.targetType)
        writer.name("target")
        targetAdapter.toJson(writer, value_.target)
        writer.name("source_type")
        eventTitleAdapter.toJson(writer, value_.sourceType)
        writer.name("source")
        sourceAdapter.toJson(writer, value_.source)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact result length (21 characters of prefix, 12 of class name and 1
     * closing parenthesis), so the builder never grows.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("UserEventDto")
        append(')')
    }
}

package no.rensavo.sdk.android.apiclient.data.model.dto

import Nb.c_2
import f7.G_2
import f7.J_2
import f7.u_2
import f7.z_2
import g7.b_2

class ProgressDtoJsonAdapter(moshi: J_2) : u_2<ProgressDto>() {
    /**
     * Names map by position to the when branches; id sits at index 0, so every other index is one
     * higher than in ProgressCreateDtoJsonAdapter.
     */
    val options: z_2.a_2 = z_2.a_2.a("id", "entity_type", "entity_id", "changed", "position_type", "stop_position", "reader_position_selector", "reader_position_ratio")
    /**
     * One non-null String adapter serves id, entityType and entityId alike.
     */
    val stringAdapter: u_2<String> = moshi.b(String::class.java, emptySet(), "id")
    val changedAdapter: u_2<c_2> = moshi.b(c_2::class.java, emptySet(), "changed")
    val nullableStringAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(), "positionType")
    /**
     * javaObjectType gives the boxed Integer, which can hold null; the primitive int class could
     * not.
     */
    val nullableIntAdapter: u_2<Int?> = moshi.b(Int::class.javaObjectType, emptySet(), "stopPosition")
    val nullableFloatAdapter: u_2<Float?> = moshi.b(Float::class.javaObjectType, emptySet(), "positionRatio")
    override fun a(reader: z_2): ProgressDto {
        reader.f()
        var id: kotlin.String? = null
        var entityType: kotlin.String? = null
        var entityId: kotlin.String? = null
        var changed: Nb.c_2? = null
        var positionType: kotlin.String? = null
        var stopPosition: kotlin.Int? = null
        var positionSelector: kotlin.String? = null
        var positionRatio: kotlin.Float? = null
        while (reader.F()) {
            when (reader.k0(options)) {
                 -1 -> {
                    // Unknown name: skip it together with its value
                    reader.s0()
                    reader.z0()
                }

                 0 -> {
id = stringAdapter.a(reader)
                    // An explicit null for a required key fails at once, before the rest of the
                    // object is read.
                    if (id == null) {
                        throw b_2.l("id", "id", reader)
                    }

                }

                 1 -> {
entityType = stringAdapter.a(reader)
                    if (entityType == null) {
                        throw b_2.l("entityType", "entity_type", reader)
                    }

                }

                 2 -> {
entityId = stringAdapter.a(reader)
                    if (entityId == null) {
                        throw b_2.l("entityId", "entity_id", reader)
                    }

                }

                 3 -> {
changed = changedAdapter.a(reader)
                    if (changed == null) {
                        throw b_2.l("changed", "changed", reader)
                    }

                }

                 4 -> {
positionType = nullableStringAdapter.a(reader)
                }

                 5 -> {
stopPosition = nullableIntAdapter.a(reader)
                }

                 6 -> {
positionSelector = nullableStringAdapter.a(reader)
                }

                 7 -> {
positionRatio = nullableFloatAdapter.a(reader)
                }
                else -> Unit
            }
        }
        reader.m()
        // Absent required keys are only found after the whole object is consumed; the four
        // position fields may stay null.
        if (id == null) {
            throw b_2.f("id", "id", reader)
        }
        if (entityType == null) {
            throw b_2.f("entityType", "entity_type", reader)
        }
        if (entityId == null) {
            throw b_2.f("entityId", "entity_id", reader)
        }
        if (changed == null) {
            throw b_2.f("changed", "changed", reader)
        }
        return ProgressDto(
            id = id,
            entityType = entityType,
            entityId = entityId,
            changed = changed,
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    override fun g(writer: G_2, value: ProgressDto?) {
        // Null input is rejected rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written in options order, including position keys whose values are
        // null.
        writer.f()
        writer.I("id")
        stringAdapter.g(writer, value.id)
        writer.I("entity_type")
        stringAdapter.g(writer, value.entityType)
        writer.I("entity_id")
        stringAdapter.g(writer, value.entityId)
        writer.I("changed")
        changedAdapter.g(writer, value.changed)
        writer.I("position_type")
        nullableStringAdapter.g(writer, value.positionType)
        writer.I("stop_position")
        nullableIntAdapter.g(writer, value.stopPosition)
        writer.I("reader_position_selector")
        nullableStringAdapter.g(writer, value.positionSelector)
        writer.I("reader_position_ratio")
        nullableFloatAdapter.g(writer, value.positionRatio)
        writer.v()
    }

    override fun toString(): String {
        // Capacity 33 equals the result length: 21 for the prefix, 11 for the class name, 1 for
        // the closing parenthesis.
        return buildString(
            33
        ) {
            this.append("GeneratedJsonAdapter(")
            this.append("ProgressDto")
            this.append(')')
        }
    }

}

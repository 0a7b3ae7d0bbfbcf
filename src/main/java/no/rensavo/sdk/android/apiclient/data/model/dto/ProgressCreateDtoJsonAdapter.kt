package no.rensavo.sdk.android.apiclient.data.model.dto

import Nb.c_2
import f7.G_2
import f7.J_2
import f7.u_2
import f7.z_2
import g7.b_2

class ProgressCreateDtoJsonAdapter(moshi: J_2) : u_2<ProgressCreateDto>() {
    /**
     * The position of each name here is the index matched in the when below, so reordering this
     * list requires renumbering those branches.
     */
    val options: z_2.a_2 = z_2.a_2.a("entity_type", "entity_id", "changed", "position_type", "stop_position", "reader_position_selector", "reader_position_ratio")
    val stringAdapter: u_2<String> = moshi.b(String::class.java, emptySet(), "entityType")
    val changedAdapter: u_2<c_2> = moshi.b(c_2::class.java, emptySet(), "changed")
    val nullableStringAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(), "positionType")
    /**
     * javaObjectType gives the boxed Integer, which can hold null; the primitive int class could
     * not.
     */
    val nullableIntAdapter: u_2<Int?> = moshi.b(Int::class.javaObjectType, emptySet(), "stopPosition")
    val nullableFloatAdapter: u_2<Float?> = moshi.b(Float::class.javaObjectType, emptySet(), "positionRatio")
    override fun a(reader: z_2): ProgressCreateDto {
        reader.f()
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
entityType = stringAdapter.a(reader)
                    // A required key present with an explicit null fails here, before the rest of
                    // the object is read.
                    if (entityType == null) {
                        throw b_2.l("entityType", "entity_type", reader)
                    }

                }

                 1 -> {
entityId = stringAdapter.a(reader)
                    if (entityId == null) {
                        throw b_2.l("entityId", "entity_id", reader)
                    }

                }

                 2 -> {
changed = changedAdapter.a(reader)
                    if (changed == null) {
                        throw b_2.l("changed", "changed", reader)
                    }

                }

                 3 -> {
positionType = nullableStringAdapter.a(reader)
                }

                 4 -> {
stopPosition = nullableIntAdapter.a(reader)
                }

                 5 -> {
positionSelector = nullableStringAdapter.a(reader)
                }

                 6 -> {
positionRatio = nullableFloatAdapter.a(reader)
                }
                else -> Unit
            }
        }
        reader.m()
        // Required keys that never appeared are only detected after the whole object is consumed;
        // optional ones stay null.
        if (entityType == null) {
            throw b_2.f("entityType", "entity_type", reader)
        }
        if (entityId == null) {
            throw b_2.f("entityId", "entity_id", reader)
        }
        if (changed == null) {
            throw b_2.f("changed", "changed", reader)
        }
        return ProgressCreateDto(
            entityType = entityType,
            entityId = entityId,
            changed = changed,
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    override fun g(writer: G_2, value: ProgressCreateDto?) {
        // Null input is rejected rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in options order, and all seven names are written even when the nullable
        // values are null.
        writer.f()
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
        // Capacity 39 is the exact result length: 21 for the prefix with its parenthesis, 17 for
        // the class name, 1 for the closing one.
        return buildString(
            39
        ) {
            this.append("GeneratedJsonAdapter(")
            this.append("ProgressCreateDto")
            this.append(')')
        }
    }

}

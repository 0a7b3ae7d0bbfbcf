package no.rensavo.sdk.android.apiclient.data.model.dto

import Nb.c_2
import f7.G_2
import f7.J_2
import f7.u_2
import f7.z_2
import g7.b_2

class ProgressUpdateDtoJsonAdapter(moshi: J_2) : u_2<ProgressUpdateDto>() {
    /**
     * Five names map by position to the when branches below; changed is index 0 and the only
     * required key.
     */
    val options: z_2.a_2 = z_2.a_2.a("changed", "position_type", "stop_position", "reader_position_selector", "reader_position_ratio")
    val changedAdapter: u_2<c_2> = moshi.b(c_2::class.java, emptySet(), "changed")
    val nullableStringAdapter: u_2<String?> = moshi.b(String::class.java, emptySet(), "positionType")
    /**
     * javaObjectType gives the boxed Integer, which can hold null; the primitive int class could
     * not.
     */
    val nullableIntAdapter: u_2<Int?> = moshi.b(Int::class.javaObjectType, emptySet(), "stopPosition")
    val nullableFloatAdapter: u_2<Float?> = moshi.b(Float::class.javaObjectType, emptySet(), "positionRatio")
    override fun a(reader: z_2): ProgressUpdateDto {
        reader.f()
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
changed = changedAdapter.a(reader)
                    // An explicit null for changed fails here at once; a missing changed fails
                    // after the loop.
                    if (changed == null) {
                        throw b_2.l("changed", "changed", reader)
                    }

                }

                 1 -> {
positionType = nullableStringAdapter.a(reader)
                }

                 2 -> {
stopPosition = nullableIntAdapter.a(reader)
                }

                 3 -> {
positionSelector = nullableStringAdapter.a(reader)
                }

                 4 -> {
positionRatio = nullableFloatAdapter.a(reader)
                }
                else -> Unit
            }
        }
        reader.m()
        if (changed == null) {
            throw b_2.f("changed", "changed", reader)
        }
        return ProgressUpdateDto(
            changed = changed,
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    override fun g(writer: G_2, value: ProgressUpdateDto?) {
        // Null input is rejected rather than written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in options order, nullable ones included.
        writer.f()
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
        // Capacity 39: 21 for the prefix, 17 for the class name, 1 for the closing parenthesis.
        return buildString(
            39
        ) {
            this.append("GeneratedJsonAdapter(")
            this.append("ProgressUpdateDto")
            this.append(')')
        }
    }

}

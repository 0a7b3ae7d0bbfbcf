/*
 * Pairs a numeric magnitude with a LengthUnit and converts it to and from JSON with Jackson.
 * writeJson writes value as a number and unit as its wire name into an object the caller opens,
 * and LengthParser.parse requires both keys back. equals and hashCode cover both fields.
 */
package ttml

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Denotes a length, a magnitude with its unit.
 */
public class Length(
    /**
     * The magnitude
     */
    public val `value`: Double,
    /**
     * The unit, or how the magnitude is expressed
     */
    public val unit: LengthUnit,
) {
    /**
     * Writes the JSON value for this Length using the provided JsonGenerator.
     */
    public fun writeJson(_g: JsonGenerator) {
        _g.writeFieldName("value")
        _g.writeNumber(`value`)

        _g.writeFieldName("unit")
        // The wire name is written, the same text parse looks up in LengthUnit.BY_VALUE.
        unit.wireName.let {
            _g.writeString(it)
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Length) return false

        if (`value` != other.value) return false
        if (unit != other.unit) return false

        return true
    }

    public override fun hashCode(): Int {
        var result = `value`.hashCode()
        result = 31 * result + unit.hashCode()

        return result
    }

    public override fun toString(): String {
        val _result = StringBuilder()
        _result.append("Length(")
        _result.append("value=").append(this.`value`).append(", ")
        _result.append("unit=").append(this.unit)
        _result.append(")")

        return _result.toString()
    }

    public object LengthParser {
        /**
         * Parses the Length object from a JsonNode instance.
         */
        public fun parse(node: ObjectNode): Length {
            var `value`: Double? = null
            val valueNode = node.get("value")
            if (valueNode == null) {
                throw IOException("JsonParser: Property missing when parsing Length: 'value'")
            }
            // asDouble also converts numeric text, and gives 0.0 for a node it cannot read as a
            // number, so only a missing key is rejected.
            `value` = valueNode.asDouble()

            var unit: LengthUnit? = null
            val unitNode = node.get("unit")
            if (unitNode == null) {
                throw IOException("JsonParser: Property missing when parsing Length: 'unit'")
            }
            // The unit text must match a wire name such as PERCENT exactly; a lower-case percent
            // throws IOException from LengthUnitParser.
            unit = LengthUnit.LengthUnitParser.parse(unitNode)

            return Length(
                `value` = `value`,
                unit = unit
            )
        }
    }
}

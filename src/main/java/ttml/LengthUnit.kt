package ttml

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * The unit type of a length
 */
public enum class LengthUnit(
    /**
     * The textual string representation of this entry.
     */
    public val wireName: String,
) {
    CSS_PIXELS("CSS_PIXELS"),
    PERCENT("PERCENT"),
    DEVICE_PIXELS("DEVICE_PIXELS");

    public companion object {
        /**
         * A mapping of all values to their type.
         */
        public val BY_VALUE: Map<String, LengthUnit> by lazy {
            // Maps each wire name to its entry so parsing is a single lookup; the map is built
            // once, on first use.
            val map = HashMap<String, LengthUnit>()
            values().forEach {
                map.put(it.wireName, it)
            }
            map
        }
    }

    public object LengthUnitParser {
        /**
         * Parses the LengthUnit enum from JsonNode instance.
         */
        public fun parse(node: JsonNode): LengthUnit {
            // Unknown or non-textual values raise IOException rather than yielding null.
            return LengthUnit.BY_VALUE[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for LengthUnit: '${node}'")
        }
    }
}

package ttml

import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * An axis, written and parsed by its wire name.
 */
public enum class Axis(
    /**
     * The textual string representation of this entry.
     */
    public val wireName: String,
) {
    X("X"),
    Y("Y");

    /**
     * The lookup map is built once, on first use.
     */
    public companion object {
        /**
         * A mapping of all values to their type.
         */
        public val BY_VALUE: Map<String, Axis> by lazy {
            val map = HashMap<String, Axis>()
            values().forEach {
                // Keyed by wire name; if two entries shared a wire name the later one would win.
                map.put(it.wireName, it)
            }
            map
        }
    }

    public object AxisParser {
        /**
         * Parses the Axis enum from JsonNode instance.
         */
        public fun parse(node: JsonNode): Axis {
            // Non-textual or unknown values find no entry and raise IOException instead of
            // returning null.
            return Axis.BY_VALUE[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for Axis: '${node}'")
        }
    }
}

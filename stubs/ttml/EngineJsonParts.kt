/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): parts of the
 * engine's JSON models (package ttml) that the app's copies name and the tree lacks.
 */
package ttml

/** A range on a content position timeline, start inclusive, end exclusive. */
data class TimelineRange(val start: Int, val end: Int)

/** Builds parse error messages from their parts, as given. */
object JsonMessages {
    fun message(vararg parts: Any?): String = parts.joinToString("")
}

/** Writing direction of a text, looked up by its wire name like LengthUnit. */
enum class TextDirection(val wireName: String) {
    LTR("ltr"),
    RTL("rtl"),
    AUTO("auto");

    companion object {
        val BY_VALUE: Map<String, TextDirection> by lazy { values().associateBy { it.wireName } }
    }
}

/** A rectangle: left and top corner, width and height. */
data class Rect(val x: Double, val y: Double, val width: Double, val height: Double)

/** The type of a node of the engine's JSON model, written by its wire name; the app names none of its values. */
enum class NodeType(val wireName: String)

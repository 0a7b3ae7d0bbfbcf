package app.state

/**
 * Remembers which ellipsized texts of a screen the user expanded, by their keys, so the screen can
 * save and restore them.
 */
class TextStateHandler {
    val expandedTextSet: MutableSet<String> = mutableSetOf()
}

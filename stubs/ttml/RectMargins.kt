/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): margins of the
 * four sides of a page, in the engine's ttml models beside the app's copy of Length.
 */
package ttml

data class RectMargins(val left: Length, val top: Length, val right: Length, val bottom: Length)

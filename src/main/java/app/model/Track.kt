/*
 * Holds a track's identifier, duration and title as an immutable value.
 */
package app.model

data class Track(val id: String, val duration: Int, val title: String)

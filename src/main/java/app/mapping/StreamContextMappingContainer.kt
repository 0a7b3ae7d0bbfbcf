/*
 * Holds a user id and a track id as one value; data-class equality compares both.
 */
package app.mapping

data class StreamContextMappingContainer(val userId: String, val trackId: String)

/*
 * Describes a series by id and name, with an optional description and Int-keyed images.
 */
package app.media.model

data class Series(val id: String, val name: String, val description: String?, val image: Map<Int, String>?)

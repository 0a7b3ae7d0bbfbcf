/*
 * A release note with an id, title and description, none of them nullable.
 */
package app.model

data class ReleaseNote(val id: String, val title: String, val description: String)

/*
 * A radio program with only its id and its name.
 */
package app.model

data class RadioProgram(val id: String, val name: String)

/*
 * An entity named by its id and a raw type string, as UserEvent's target and source.
 */
package app.model

data class EntityRef(val id: String, val type: String)

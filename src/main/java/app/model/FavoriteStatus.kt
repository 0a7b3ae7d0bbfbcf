/*
 * Whether the entity with this id and type string is favorited.
 */
package app.model

data class FavoriteStatus(val entityId: String, val entityType: String, val favorited: Boolean)

/*
 * Stores a section's link, style and optional user, with referenceId defaulting to zero.
 */
package app.database.entity

data class LayoutSectionEntity(
 val referenceId: Long = 0,
 val norleRelId: String,
 val linkValue: String?,
 val linkType: String?,
 val style: String?,
 val userId: String?,
)

package app.database.entity

/**
 * Adds norleRelName, absent from LayoutSectionEntity, and carries no referenceId or userId.
 */
data class LayoutSectionRecord (
 val norleRelName: String,
 val norleRelId: String,
 val linkValue: String?,
 val linkType: String?,
 val style: String?
)

package app.publication

/**
 * The e-book format of a publication, from its media type.
 */
enum class PublicationType {
    EPUB,
    PDF,
}

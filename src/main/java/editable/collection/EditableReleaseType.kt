package editable.collection

/**
 * The user collection an editable release list shows; passed as the screen's argument.
 */
enum class EditableReleaseType { WISHLIST, FAVORITE, FINISHED, DOWNLOADED, REVIEWED }

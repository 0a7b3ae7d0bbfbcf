package app.network

/**
 * HTTP codes of a user list fetch that mean the user has no such list (forbidden, not found).
 */
object HttpStatusCodes {
    val ignoredCodes = setOf(403, 404)
}

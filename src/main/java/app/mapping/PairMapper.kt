/*
 * Turns an external id row into a pair with the type first and the id second.
 */
package app.mapping

import app.database.entity.ReleaseExternalIdEntity

val PairMapper: UnaryFunction<ReleaseExternalIdEntity, Pair<String, String>> = {
    Pair(
        it.releaseExternalIdType,
        it.releaseExternalId
    )
}

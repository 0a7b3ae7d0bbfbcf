package app.mapping

import app.database.entity.ReleaseExternalIdEntity

typealias PairMapper = UnaryFunction<ReleaseExternalIdEntity, Pair<String, String>>

/**
 * The type comes first and the id second, and ReleaseLinkMapper depends on this order.
 */
val PairMapper: PairMapper = {
    Pair(
        it.releaseExternalIdType,
        it.releaseExternalId
    )
}

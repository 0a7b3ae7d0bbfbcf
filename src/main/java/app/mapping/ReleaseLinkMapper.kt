/*
 * Builds an external id row for the given release, passing the pair's second element before its
 * first.
 */
package app.mapping

import app.database.entity.ReleaseExternalIdEntity

val ReleaseLinkMapper: BiFunction<Pair<String, String>, String, ReleaseExternalIdEntity> =
    { externalId, releaseId ->
        ReleaseExternalIdEntity(releaseId, externalId.second, externalId.first)
    }

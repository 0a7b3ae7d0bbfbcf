package app.media.model

import java.time.OffsetDateTime

/**
 * The parsed properties of an access feature, by feature kind.
 */
sealed interface AccessProperties {
    data class Profiles(val numberOfProfiles: Int?, val maximumProfiles: Int?) : AccessProperties

    data class OfflineAccessProps(val expiryDate: OffsetDateTime?) : AccessProperties

    /**
     * value is the in-collection flag; null when the server leaves it out.
     */
    data class CollectionAccess(val value: Boolean?) : AccessProperties
}

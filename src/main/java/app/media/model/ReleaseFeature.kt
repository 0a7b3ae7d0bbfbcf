/*
 * Models per-release capabilities as a closed set of variants, each carrying its release id and an
 * enabled flag exposed through isEnabled. Because the hierarchy is sealed, a when over
 * ReleaseFeature can be exhaustive without an else branch. The four collection actions share
 * PropertiedFeature so their CollectionAccess properties can be read without knowing the concrete
 * type, while offline access and purchase carry their own option types.
 */
package app.media.model

sealed interface ReleaseFeature {
    /**
     * Every variant takes this as a constructor property, so it is part of each variant's
     * equality.
     */
    val releaseId: String
    /**
     * Each variant implements this as a getter over its own enabled property, so the two values
     * always match.
     */
    val isEnabled: Boolean

    data class Preview(
        val enabled: Boolean,
        override val releaseId: String,
    ) : ReleaseFeature {
        override val isEnabled: Boolean get() = enabled
    }

    data class OnlineAccess(
        val enabled: Boolean,
        override val releaseId: String,
    ) : ReleaseFeature {
        override val isEnabled: Boolean get() = enabled
    }

    data class OfflineAccess(
        val enabled: Boolean,
        override val releaseId: String,
        val properties: AccessProperties.OfflineAccessProps?,
    ) : ReleaseFeature {
        override val isEnabled: Boolean get() = enabled
    }

    /**
     * A when over PropertiedFeature needs only the four collection variants to be exhaustive.
     */
    sealed interface PropertiedFeature : ReleaseFeature {
        val properties: AccessProperties.CollectionAccess?
    }

    data class Borrowing(
        val enabled: Boolean,
        override val releaseId: String,
        override val properties: AccessProperties.CollectionAccess?,
    ) : PropertiedFeature {
        override val isEnabled: Boolean get() = enabled
    }

    data class Wishlisting(
        val enabled: Boolean,
        override val releaseId: String,
        override val properties: AccessProperties.CollectionAccess?,
    ) : PropertiedFeature {
        override val isEnabled: Boolean get() = enabled
    }

    data class Finishing(
        val enabled: Boolean,
        override val releaseId: String,
        override val properties: AccessProperties.CollectionAccess?,
    ) : PropertiedFeature {
        override val isEnabled: Boolean get() = enabled
    }

    data class Favoriting(
        val enabled: Boolean,
        override val releaseId: String,
        override val properties: AccessProperties.CollectionAccess?,
    ) : PropertiedFeature {
        override val isEnabled: Boolean get() = enabled
    }
    /**
     * Buying the release; its options say whether buying is restricted for the user.
     */
    data class Purchase(
        val enabled: Boolean,
        override val releaseId: String,
        val options: PurchaseOptions?,
    ) : ReleaseFeature {
        override val isEnabled: Boolean get() = enabled

        data class PurchaseOptions(val restricted: Boolean)
    }
}

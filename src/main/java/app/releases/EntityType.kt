/*
 * Parcelable cases naming which releases a list shows, passed under "entity_type" and branched on
 * by subtype.
 */
package app.releases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface EntityType : Parcelable {
    @Parcelize
    data class Series(val seriesId: String) : EntityType

    /**
     * A null title becomes an empty initial title in ReleasesViewModel.
     */
    @Parcelize
    data class ReleaseGroup(val title: String?, val releaseGroupId: String) : EntityType

    @Parcelize
    data class Search(val query: String) : EntityType

    @Parcelize
    data class NorleRelReleases(
        val title: String?,
        val norleRelId: String,
    ) : EntityType
}

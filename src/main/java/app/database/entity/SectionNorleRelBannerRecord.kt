/*
 * Query result shape that flattens a BannerEntity and a LayoutSectionRecord into a single row.
 */
package app.database.entity

import androidx.room.Embedded

data class SectionNorleRelBannerRecord(
    @Embedded val banner: BannerEntity,
    @Embedded val layoutSection: LayoutSectionRecord
)

/*
 * Link table joining banners to NorleRelEntity groups. A row disappears when either its banner or
 * its group row is deleted, through the cascading foreign keys.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite primary key on banner_id and banner_group_id already makes each pairing unique, so
 * the unique index adds no further rule.
 */
@Entity(
    tableName = "banner_group_banner",
    primaryKeys = ["banner_id", "banner_group_id"],
    indices = [Index(value = ["banner_id", "banner_group_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = NorleRelEntity::class,
            parentColumns = ["banner_group_id"],
            childColumns = ["banner_group_id"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = BannerEntity::class,
            parentColumns = ["banner_id"],
            childColumns = ["banner_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ]
)
data class NorleRelBannerEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0L,
    @ColumnInfo(name = "banner_group_id") val norleRelId: String,
    @ColumnInfo(name = "banner_id") val bannerId: String
)

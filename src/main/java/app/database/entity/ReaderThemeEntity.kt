/*
 * Room table row storing a user's reader display settings: font scale factor, line interval,
 * palette and font.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette

/**
 * user_id alone is the key, so each user has at most one theme row, and writing a second one for
 * the same user collides with the first.
 */
@Entity(tableName = "reader_theme", primaryKeys = ["user_id"])
data class ReaderThemeEntity(
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "font_scale_factor") val fontScaleFactor: Double,
    @ColumnInfo(name = "line_interval") val lineInterval: LineInterval,
    @ColumnInfo(name = "palette") val palette: Palette,
    @ColumnInfo(name = "font") val font: Font,
)

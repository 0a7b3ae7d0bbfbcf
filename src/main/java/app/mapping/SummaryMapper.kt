/*
 * Copies a stored reader theme's scale, line interval, palette and font.
 */
package app.mapping

import app.database.entity.ReaderThemeEntity
import app.media.model.ReaderTheme

@JvmField
val SummaryMapper = Mapper<ReaderThemeEntity, ReaderTheme> {
    ReaderTheme(fontScaleFactor, lineInterval, palette, font)
}

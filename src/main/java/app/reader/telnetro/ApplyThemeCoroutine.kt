package app.reader.telnetro

import appearance.Theme
import appearance.toArgb
import com.telnetro.readingsystem.base.PublicationStylePalette
import com.telnetro.readingsystem.base.ReaderView
import ttml.Length
import ttml.LengthUnit
import ttml.Margins

/**
 * Apply theme
 *
 * Takes the attributes of the theme and applies the values to the
 * Reader Options contained within the view.
 *
 * @param readerView The [ReaderView] where the view that can display text and keep track of the pages
 * @param theme The set of styling attributes made up of specific elements.
 */
suspend fun applyTheme(
    readerView: ReaderView,
    theme: Theme,
) {
    val options = readerView.options.run {
        val publicationStyleOptions = readerView.options.publicationStyleOptions.run {
            val publicationStylePalette = theme.colors.run {
                // Theme colors are converted to ARGB integers for the palette.
                PublicationStylePalette(
                    primary = primary.toArgb(),
                    primaryInverse = primaryInverse.toArgb(),
                    secondary = secondary.toArgb(),
                    secondaryInverse = secondaryInverse.toArgb(),
                    tertiary = tertiary.toArgb()
                )
            }
            // Margins are taken as device pixels without scaling, e.g. a left margin of 16 becomes
            // 16 device pixels at any screen density.
            val margins = Margins(
                left = Length(theme.margins.left, LengthUnit.DEVICE_PIXELS),
                top = Length(theme.margins.top, LengthUnit.DEVICE_PIXELS),
                right = Length(theme.margins.right, LengthUnit.DEVICE_PIXELS),
                bottom = Length(theme.margins.bottom, LengthUnit.DEVICE_PIXELS)
            )

            // Only these four fields change. fontSet and other options are kept, so themes and
            // fonts can be applied independently.
            copy(
                lineHeight = theme.lineHeight,
                letterSpacing = theme.letterSpacing,
                margins = margins,
                palette = publicationStylePalette
            )
        }

        copy(
            publicationStyleOptions = publicationStyleOptions
        )
    }

    readerView.options = options
}

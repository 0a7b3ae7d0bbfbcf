package app.reader.telnetro

import appearance.CustomFont
import com.telnetro.readingsystem.base.PublicationStyleFontDefaults
import com.telnetro.readingsystem.base.PublicationStyleFontFace
import com.telnetro.readingsystem.base.PublicationStyleFontSet
import com.telnetro.readingsystem.base.ReaderView
import media.FontFormat

/**
 * Apply font
 *
 * Creates a new font set that encompasses the defined font in the application and sets it in
 * the reader view options. The font is also set as the default font family of the font set.
 *
 * @param readerView The [ReaderView] where the view that can display text and keep track of the pages
 * @param customFont The custom font displayed in the application
 * @param encodedFont The Base 64 encoded specific font that is referenced by the font set
 */
suspend fun applyFont(
    readerView: ReaderView,
    customFont: CustomFont,
    encodedFont: String,
) {
    val options = readerView.options.run {
        val publicationStyleOptions = readerView.options.publicationStyleOptions.run {
            // The same family name is used for the default and for the single face, so this face
            // becomes the default font.
            val publicationStyleFontDefaults =
                PublicationStyleFontDefaults(
                    defaultFontFamilyName = customFont.fontFamilyName(),
                )
            // This mapping depends on the enum's declaration order: 0 is OTF, 1 TTF, 2 WOFF, 3
            // WOFF2. Reordering the enum silently changes the format, and any added constant
            // throws.
            val format = when (customFont.fontType().ordinal) {
                0 -> FontFormat.FONT_OTF
                1 -> FontFormat.FONT_TTF
                2 -> FontFormat.FONT_WOFF
                3 -> FontFormat.FONT_WOFF2
                else -> throw NoWhenBranchMatchedException()
            }
            val fontFaces = listOf(
                PublicationStyleFontFace(
                    fontFamilyName = customFont.fontFamilyName(),
                    format = format,
                    data = encodedFont
                )
            )

            // Replaces the whole font set, so a font applied earlier is dropped rather than
            // merged.
            copy(
                fontSet = PublicationStyleFontSet(
                    publicationStyleFontDefaults,
                    fontFaces,
                )
            )
        }

        copy(
            publicationStyleOptions = publicationStyleOptions
        )
    }

    // The options object is reassigned in full; only its copy carries the new font set.
    readerView.options = options
}

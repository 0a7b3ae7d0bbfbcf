/*
 * Each scheme sets six ARGB colours in the constructor's order, with a partly transparent
 * highlight.
 */
package app.media.model

/**
 * Reader colour schemes, as ARGB colours. Stored by ordinal order.
 */
enum class Palette(
    val primaryColor: Int,
    val textColor: Int,
    val backgroundColor: Int,
    val highlightColor: Int,
    val secondaryColor: Int,
    val linkColor: Int
) {
    /**
     * Literals that begin with 0xFF exceed Int's range, so Kotlin types them as Long and toInt()
     * keeps their bits; the 0x4D highlights fit an Int as written.
     */
    WHITE(
        0xFF1A1A1A.toInt(), 0xFF1A1A1A.toInt(), 0xFFFFFFFF.toInt(),
        0x4DFFD54F, 0xFF6B6B6B.toInt(), 0xFF1565C0.toInt()
    ),
    SEPIA(
        0xFF5B4636.toInt(), 0xFF5B4636.toInt(), 0xFFF4ECD8.toInt(),
        0x4DFFB300, 0xFF8A7560.toInt(), 0xFF8D5524.toInt()
    ),
    BLACK(
        0xFFE0E0E0.toInt(), 0xFFE0E0E0.toInt(), 0xFF000000.toInt(),
        0x4DFFD54F, 0xFF9E9E9E.toInt(), 0xFF90CAF9.toInt()
    )
}

/*
 * Holds an optional image and two text colors, each null by default.
 */
package cardstyle

class CardStyle(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)

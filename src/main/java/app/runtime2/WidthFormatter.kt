package app.runtime2

import text.WidthTokens

/**
 * Formats a single width into its `w` size token.
 */
internal object WidthFormatter : (Int) -> String {
    /**
     * Used as the joinToString transform, turning each width into one token.
     */
    override fun invoke(width: Int): String = WidthTokens.format(width, "w")
}

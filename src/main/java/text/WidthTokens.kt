package text

/** Size tokens such as "w720": a prefix and the width in px. */
object WidthTokens {
    fun format(width: Int, prefix: String): String = "$prefix$width"
}

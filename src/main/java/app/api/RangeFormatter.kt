package app.api

/**
 * The end index is inclusive: offset 20 and limit 10 give "items=20-29".
 */
fun formatRange(offset: Int, limit: Int, unit: String): String =
    "$unit=$offset-${limit + offset - 1}"

/*
 * Builds inclusive-end ranges: offset 20, limit 10, unit "items" gives "items=20-29".
 */
package app.api

class RangeFormatter {
    fun formatRange(offset: Int, limit: Int, unit: String): String =
        "$unit=$offset-${limit + offset - 1}"
}

/*
 * Gives implementers a default that joins strings into one comma-separated value.
 */
package app.api

interface ListJoiner {

    fun joinItems(items: List<String>): String = items.joinToString(",")

}

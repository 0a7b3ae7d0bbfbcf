/*
 * A single-method interface, so a lambda can serve as the url check.
 */
package download

fun interface UrlValidator {
    fun isValid(url: String): Boolean
}

/*
 * Targets that web links can open natively, such as a release keyed by Isbn.
 */
package app.webview

import app.release.Isbn

sealed interface Destination {
    data class Release(val isbn: Isbn) : Destination
}

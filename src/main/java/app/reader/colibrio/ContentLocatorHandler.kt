/*
 * Adapts a content-locator callback into a navigateTo call on the renderer.
 */
package app.reader.colibrio

import Q1.a_2

internal class ContentLocatorHandler(
    private val renderer: OfflineProperties,
) : (a_2) -> Unit {
    override fun invoke(contentLocator: a_2) {
        renderer.navigateTo(contentLocator)
    }
}

/*
 * Message supplier BannerLinkAdapter logs when a banner link yields no entity id.
 */
package app.banner

internal object NoValueLambda : () -> String { override fun invoke() = "No value available for banner link" }

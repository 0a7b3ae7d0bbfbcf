/*
 * Message supplier that BannerLinkAdapter logs when a banner link has no properties.
 */
package app.banner

internal object NoEntityTypeLambda : () -> String { override fun invoke() = "No entity type available for banner link" }

/*
 * Returns a fixed message about a missing release duration whenever invoked.
 */
package no.rensavo.presentation.common.view

internal object BookmarkReleaseDurationMessage : () -> Any {
  override fun invoke() = "Unable to draw bookmark: releaseDuration is null"
}

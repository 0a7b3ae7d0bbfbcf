/*
 * Supplies, as a callable object, a fixed message about an unknown release type.
 */
package no.rensavo.presentation.common.view

object ReleaseTypeOverlayError : () -> String {
    override fun invoke(): String = "Can't set release type overlay for unknown release type"
}

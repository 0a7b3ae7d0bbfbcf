/*
 * Supplies fixed text, built only when invoked, about forcing worker scheduling.
 */
package download3

internal object EnforceSchedulingMessage : () -> Any {
    override fun invoke() = "Enforcing download worker scheduling"
}

/*
 * Supplies fixed text, built only when invoked, announcing a download pause.
 */
package download3

internal object PauseDownloadMessage : () -> Any {
    override fun invoke() = "Pausing download"
}

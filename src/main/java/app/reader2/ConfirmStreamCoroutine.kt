/*
 * Calls confirmStream(false) on the metered network confirmer, then reloads the release with a
 * null argument.
 */
package app.reader2

internal class ConfirmStreamCoroutine(private val viewModel: ReaderViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.meteredNetworkConfirmer.apply { confirmStream(false) }
        viewModel.loadRelease(null)
    }
}

/*
 * Builds a log message that names the initial reader position read from saved state under the
 * "initial_position" key.
 */
package app.reader2

import app.viewdata.ReaderInitialPosition

internal class InitialPositionMessage(
    private val viewModel: ReaderViewModel
): () -> String {
    override fun invoke(): String {
        return buildString {
            append("Overriding reader item config with position ")
            append(viewModel.savedState.get<ReaderInitialPosition>("initial_position"))
        }
    }
}

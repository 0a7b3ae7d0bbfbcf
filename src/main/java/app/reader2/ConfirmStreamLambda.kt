/*
 * Ignores the bundle and launches ConfirmStreamCoroutine on the IO dispatcher in the view model
 * scope, returning without waiting for it to finish.
 */
package app.reader2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class ConfirmStreamLambda(private val fragment: ReaderFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ConfirmStreamCoroutine(viewModel).invoke()
        }
    }
}

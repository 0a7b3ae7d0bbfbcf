/*
 * Ignores the bundle and launches RemoveDownloadCoroutine on the IO dispatcher in the view model
 * scope, returning without waiting for the removal.
 */
package app.reader2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RemoveDownloadLambda(private val fragment: ReaderFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RemoveDownloadCoroutine(viewModel).invoke()
        }
    }
}

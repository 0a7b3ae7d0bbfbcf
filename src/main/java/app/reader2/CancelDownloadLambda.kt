/*
 * Ignores the bundle, cancels the view model's in-flight download job if one exists, then launches
 * the repository cancellation on the IO dispatcher in the view model scope without waiting for it.
 */
package app.reader2

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CancelDownloadLambda(private val fragment: ReaderFragment) : (Bundle) -> Unit {
    override fun invoke(data: Bundle) {
        val viewModel = fragment.viewModel
        val downloadHandle = viewModel.downloadJob
        if (downloadHandle != null) {
            downloadHandle.cancel(null)
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CancelDownloadCoroutine(viewModel).invoke()
        }
    }
}

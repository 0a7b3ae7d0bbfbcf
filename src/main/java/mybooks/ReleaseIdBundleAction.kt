/*
 * Takes a release id from a bundle result and, on the IO dispatcher, asks the view model to
 * confirm streaming it on a metered network.
 */
package mybooks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReleaseIdBundleAction(private val fragment: MyBooksExpandedFragment) : (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        fragment.viewModel.run {
            // A null bundle or a missing key throws IllegalArgumentException here, before any
            // coroutine starts.
            val releaseId = requireNotNull(bundle?.getString("release_id"))
            viewModelScope.launch(Dispatchers.IO) {
                confirmStreamOnMeteredNetwork(releaseId)
            }
        }
    }
}

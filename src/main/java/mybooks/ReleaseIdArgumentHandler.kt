/*
 * Reads release_id from a bundle and launches the metered-network stream confirmation for it on
 * the view model's scope.
 */
package mybooks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ReleaseIdArgumentHandler(private val owner: MyBooksSectionedFragment) :
    Lambda<Unit>(1), (Bundle?) -> Unit {

    override fun invoke(bundle: Bundle?) {
        val viewModel = owner.viewModel

        // A null bundle or an absent key throws IllegalArgumentException.
        val releaseId = requireNotNull(bundle?.getString("release_id"))

        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.confirmStreamOnMeteredNetwork(releaseId)
        }
    }
}

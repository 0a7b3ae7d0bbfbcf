/*
 * Reacts to a bundle result by launching the metered-network stream confirmation on the IO
 * dispatcher in the view model's scope.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BundleResultHandler(private val fragment: HomeFragment) : (Bundle?) -> Unit {

  /**
   * The bundle is never read, so any result, including null, starts the same confirmation.
   */
  override fun invoke(bundle: Bundle?) {
    with(fragment.viewModel) {
      viewModelScope.launch(Dispatchers.IO) { confirmStreamOnMeteredNetwork() }
    }
  }
}

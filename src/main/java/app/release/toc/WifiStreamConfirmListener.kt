/*
 * Reads release_id and position from the dialog result and confirms metered streaming on the IO
 * dispatcher.
 */
package app.release.toc

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WifiStreamConfirmListener(private val fragment: ReleaseTocFragment) : (Bundle?) -> Unit {
  override fun invoke(bundle: Bundle?) {
    with(fragment.viewModel) {
      val releaseId = requireNotNull(bundle?.getString("release_id"))
      // getInt returns 0 for a missing key, so this check fails only when the bundle itself is
      // null.
      val position = requireNotNull(bundle?.getInt("position"))
      viewModelScope.launch(Dispatchers.IO) {
        confirmStreamOnMeteredNetwork(
          releaseId = releaseId,
          position = position
        )
      }
    }
  }
}

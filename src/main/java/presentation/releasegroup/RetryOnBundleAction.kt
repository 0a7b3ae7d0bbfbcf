/*
 * Ignores the given Bundle and pops sub-navigation through the fragment's view model router.
 */
package presentation.releasegroup

import android.os.Bundle

class RetryOnBundleAction(
  private val fragment: ReleaseGroupFragment
) : (Bundle?) -> Unit {
  override operator fun invoke(bundle: Bundle?) {
    fragment.viewModel.router.popSubNav()
  }
}

/*
 * Any click pops sub-navigation through the fragment's view model router.
 */
package presentation.releasegroup

import android.view.View

class RetryClickListener(
  private val fragment: ReleaseGroupFragment
) : View.OnClickListener {

  override fun onClick(v: View?) {
    fragment.viewModel.router.popSubNav()
  }
}

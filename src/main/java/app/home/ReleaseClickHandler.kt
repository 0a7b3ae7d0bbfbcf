/*
 * Opens a release's position screen when its view is clicked.
 */
package app.home

import android.view.View
import app.intent.ArgumentDestination
import app.intent.ReleasePositionScreen
import app.media.model.ReleaseBundle

internal class ReleaseClickHandler(
  private val fragment: HomeFragment,
  private val release: ReleaseBundle
) : (View) -> Unit {

  /**
   * The release id comes from the nested release, and the second screen argument is always null.
   */
  override fun invoke(view: View) {
    fragment.viewModel.router.navigateTo(
      ArgumentDestination(screen = ReleasePositionScreen(release.release.id, null))
    )
  }
}

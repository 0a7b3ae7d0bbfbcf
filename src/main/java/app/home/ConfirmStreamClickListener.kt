/*
 * Handles a view click by starting the playback toggle in the view model's scope on the Default
 * dispatcher.
 */
package app.home

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConfirmStreamClickListener(
  private val fragment: HomeFragment
) : View.OnClickListener {

  override fun onClick(view: View) {
    with(fragment.viewModel) {
      // The launch returns at once, so the click callback does not wait for the toggle to finish.
      viewModelScope.launch(Dispatchers.Default) { togglePlaybackCoroutine() }
    }
  }
}

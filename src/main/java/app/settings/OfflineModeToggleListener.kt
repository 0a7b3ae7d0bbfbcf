/*
 * Saves the offline-mode switch: each checked change launches a coroutine on IO in the host view
 * model's scope that writes the new state to the settings repository.
 */
package app.settings

import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OfflineModeToggleListener(
  private val host: SettingsFragment,
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(
    button: CompoundButton,
    isChecked: Boolean,
  ) {
    with(
      host
    ) {
      viewModel.apply {
        // The write belongs to the view model, so it outlives the fragment's view.
        viewModelScope.launch(
          Dispatchers.IO,
        ) {
          settingsRepository.offlineMode.set(isChecked)
        }
      }
    }
  }
}

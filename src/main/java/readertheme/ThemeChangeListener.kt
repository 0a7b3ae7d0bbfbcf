package readertheme

import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import b8.X_2
import kotlinx.coroutines.launch
import app.media.model.Palette

class ThemeChangeListener(private val fragment: ReaderThemeDialogFragment) : RadioGroup.OnCheckedChangeListener {
	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		// Any other id, such as -1 when the group is cleared, maps to null and is ignored.
		val palette = when (checkedId) {
			R.id.white -> Palette.WHITE
			R.id.sepia -> Palette.SEPIA
			R.id.black -> Palette.BLACK
			else -> null
		}
		palette?.let {
			with(fragment) {
				// Launched in the view model's scope, not the view's.
				viewModel.viewModelScope.launch(X_2.c) {
					AdjustSizeRunnable(viewModel, palette)
				}
			}
		}
	}
}

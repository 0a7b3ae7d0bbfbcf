/*
 * Turns a checked palette radio button into a Palette and saves it through the fragment's view
 * model, in viewModelScope on the IO dispatcher.
 */
package readertheme

import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.Palette
import no.rensavo.R

class ThemeChangeListener(private val fragment: ReaderThemeDialogFragment) : RadioGroup.OnCheckedChangeListener {
	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		val palette = when (checkedId) {
			R.id.white -> Palette.WHITE
			R.id.sepia -> Palette.SEPIA
			R.id.black -> Palette.BLACK
			else -> null
		}
		palette?.let {
			with(fragment) {
				viewModel.viewModelScope.launch(Dispatchers.IO) {
					viewModel.setPalette(palette)
				}
			}
		}
	}
}

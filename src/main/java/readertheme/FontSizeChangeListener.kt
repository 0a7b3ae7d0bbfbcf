/*
 * Turns a checked size radio button into a LineInterval and saves it through the fragment's view
 * model, in viewModelScope on the IO dispatcher.
 */
package readertheme

import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.model.LineInterval
import no.rensavo.R

class FontSizeChangeListener(private val fragment: ReaderThemeDialogFragment) : RadioGroup.OnCheckedChangeListener {
	override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
		val lineInterval = when (checkedId) {
			R.id.verySmall -> LineInterval.SMALL
			R.id.medium -> LineInterval.MEDIUM
			R.id.veryLarge -> LineInterval.LARGE
			else -> null
		}
		lineInterval?.let {
			with(fragment) {
				viewModel.viewModelScope.launch(Dispatchers.IO) {
					viewModel.setLineInterval(lineInterval)
				}
			}
		}
	}
}

/*
 * Bookmark callback: when invoked, it launches createCarModeBookmark with the payload on the view
 * model's scope on the IO dispatcher, so the caller does not wait.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarModeBookmarkAction(
        private val viewModel: PlayerViewModel,
        private val payload: String
    ) : () -> Unit {
        override fun invoke() {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.createCarModeBookmark(payload)
            }
        }
    }

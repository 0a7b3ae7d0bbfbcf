package no.rensavo.presentation.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.player.confirmStreamOnMeteredNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reads the bookmark id from the result bundle and launches the view model's work for it
 * on the IO dispatcher.
 */
class BookmarkActionHandler(private val fragment: FullScreenPlayerFragment) : (Bundle?) -> Unit {

    override fun invoke(data: Bundle?) {
        with(FullScreenPlayerFragment) {
            val vm = fragment.viewModel
            // A null bundle or a missing key gives a null id, which is still passed on. The work
            // then runs on IO in viewModelScope.
            val bookmarkId = data?.getString("bookmark_id")
            vm.viewModelScope.launch(Dispatchers.IO) {
                vm.confirmStreamOnMeteredNetwork(bookmarkId)
            }
        }
    }
}

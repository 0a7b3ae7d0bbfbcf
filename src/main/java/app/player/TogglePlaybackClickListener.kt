/*
 * Launches the playback toggle in the fragment's view model scope on Dispatchers.Default, so the
 * click handler does not block and the job lasts only as long as the view model.
 */
package app.player

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.FullScreenPlayerFragment

class TogglePlaybackClickListener(
    private val fragment: FullScreenPlayerFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel

        viewModel.viewModelScope.launch(Dispatchers.Default) {
            TogglePlaybackAction(viewModel).run()
        }
    }

}

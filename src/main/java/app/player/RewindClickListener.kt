/*
 * Starts a rewind in the fragment's view model scope on Dispatchers.Default, so the click returns
 * at once and the job ends if the view model is cleared.
 */
package app.player

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.FullScreenPlayerFragment

class RewindClickListener(
    private val fragment: FullScreenPlayerFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel = fragment.viewModel

        viewModel.viewModelScope.launch(Dispatchers.Default) {
            RewindAction(viewModel).run()
        }
    }

}

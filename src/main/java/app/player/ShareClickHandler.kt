/*
 * On a click, passes checkUserRoleAndExecute a lambda that posts the sharing_request_message
 * string to urlEvent. The string is read at click time.
 */
package app.player

import android.view.View
import no.rensavo.R
import no.rensavo.presentation.player.FullScreenPlayerFragment

final class ShareClickHandler(private val fragment: FullScreenPlayerFragment) :
        Function1<View, Unit> {

    override fun invoke(p1: View) {
        fragment.viewModel.checkUserRoleAndExecute(fragment.getString(R.string.sharing_request_message)
                .let { { fragment.viewModel.urlEvent.postValue(it) } })
    }

}

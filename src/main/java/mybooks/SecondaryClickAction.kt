/*
 * Any click navigates the router to RequestFactory.browseRequest(), and the clicked view itself is
 * ignored.
 */
package mybooks

import android.view.View
import app.intent.RequestFactory

internal class SecondaryClickAction(private val fragment: MyBooksExpandedFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.router.navigateTo(RequestFactory.browseRequest())
    }
}

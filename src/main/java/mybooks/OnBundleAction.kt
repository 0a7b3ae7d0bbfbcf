/*
 * Reacts to a bundle result, ignoring its contents, by logging out in the view model's scope on
 * the IO dispatcher.
 */
package mybooks

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.intent.RequestFactory
import app.viewmodel.BaseViewModel.Companion.runOnMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnBundleAction(val fragment: MyBooksExpandedFragment) : (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        fragment.viewModel.run {
            viewModelScope.launch(Dispatchers.IO) {
                bookNavigator.logout()
                // Screen replacement waits for logout to return and is switched onto the main
                // thread.
                runOnMainThread { router.replaceScreen(RequestFactory.emptyRequest()) }
            }
        }
    }
}

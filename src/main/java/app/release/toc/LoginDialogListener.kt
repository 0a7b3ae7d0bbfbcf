/*
 * Fragment result callback that ignores its bundle and launches LogoutCoroutine on the IO
 * dispatcher in the view model's scope.
 */
package app.release.toc

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginDialogListener(private val fragment: ReleaseTocFragment) : (Bundle?) -> Unit {
  override fun invoke(bundle: Bundle?) {
    with(fragment.viewModel) {
      viewModelScope.launch(Dispatchers.IO) {
        LogoutCoroutine(this@with).run()
      }
    }
  }
}

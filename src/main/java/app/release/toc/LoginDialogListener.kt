package app.release.toc

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import b8.X_2
import kotlinx.coroutines.launch

class LoginDialogListener(private val fragment: ReleaseTocFragment) : (Bundle?) -> Unit {
  override fun invoke(bundle: Bundle?) {
    with(fragment.viewModel) {
      viewModelScope.launch(X_2.c) {
        // A positive login answer runs LogoutCoroutine in the view model scope.
        LogoutCoroutine()
      }
    }
  }
}

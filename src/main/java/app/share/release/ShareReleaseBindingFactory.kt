/*
 * Wraps an already inflated root view in the dialog's generated view binding, without inflating
 * anything.
 */
package app.share.release

import android.view.View
import no.rensavo.databinding.DialogFragmentShareReleaseBinding

internal object ShareReleaseBindingFactory : (View) -> DialogFragmentShareReleaseBinding {
  override fun invoke(view: View): DialogFragmentShareReleaseBinding {
    return DialogFragmentShareReleaseBinding.bind(view)
  }
}

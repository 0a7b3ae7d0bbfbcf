/*
 * Dialog that lets the user choose a night mode, sends the choice as a fragment result keyed by
 * TAG under "app_theme", then dismisses itself. Its binding comes from a hand-written binder that
 * requires all three buttons, and setupClickListeners wires each button to sendThemeResult.
 */
package app.settings

import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import no.rensavo.R
import app.media.model.NightMode
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.DialogFragmentAppThemeSelectionBinding
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class AppThemeSelectionDialog : BaseDialogFragment() {

  private val bindingDelegate by fragmentViewBinding(
    AppThemeSelectionBinder,
  )
  private val binding get() = bindingDelegate

  override val layoutResId get() = R.layout.dialog_fragment_app_theme_selection

  override fun setupClickListeners() {
    // If the binding is null, no listener is set and the buttons do nothing.
    binding?.let {
      // Automatic maps to AUTO, Light to OFF and Dark to ON.
      it.buttonAutomatic.setOnClickListener {
        sendThemeResult(NightMode.AUTO)
      }
      it.buttonLight.setOnClickListener {
        sendThemeResult(NightMode.OFF)
      }
      it.buttonDark.setOnClickListener {
        sendThemeResult(NightMode.ON)
      }
    }
  }

  private object AppThemeSelectionBinder :
    (View) -> DialogFragmentAppThemeSelectionBinding {
    override fun invoke(view: View): DialogFragmentAppThemeSelectionBinding {
      // i always holds the ID being looked up, so the exception names the first button that is
      // missing.
      var i = R.id.button_automatic
      val buttonAutomatic = view.findViewById<MaterialButton>(i)
      if (buttonAutomatic != null) {
        i = R.id.button_dark
        val buttonDark = view.findViewById<MaterialButton?>(i)
        if (buttonDark != null) {
          i = R.id.button_light
          val buttonLight = view.findViewById<MaterialButton?>(i)
          if (buttonLight != null) {
            return DialogFragmentAppThemeSelectionBinding(view as LinearLayout, buttonAutomatic, buttonDark, buttonLight)
          }
        }
      }
      throw NullPointerException("Missing required view with ID: ".plus(
        view.resources.getResourceName(
          i,
        )
      ))
    }
  }

  fun sendThemeResult(theme: NightMode) {
    val result = bundleOf("app_theme" to theme)
    setFragmentResult(
      TAG,
      result,
    )
    dismiss()
  }

  companion object {
    /**
     * Also the result request key, so listeners must register under this same class name.
     */
    val TAG: String = AppThemeSelectionDialog::class.java.name
  }
}

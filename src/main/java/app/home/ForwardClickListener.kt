/*
 * Passes a click on any view on to the binding's forward button.
 */
package app.home

import android.view.View
import ui.binding.HomeBinding

internal class ForwardClickListener(private val view: HomeBinding) : View.OnClickListener {

  override fun onClick(view: View) {
    // The parameter shadows the property, so this.view is the binding, not the clicked view.
    this.view.forwardButton.callOnClick()
  }
}

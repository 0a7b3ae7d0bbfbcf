/*
 * When run, makes the stack cover view's placeholder icon visible through its binding.
 */
package no.rensavo.presentation.common.view

import app.view.setVisible

internal class StackPlaceholderRunnable(
  private val coverView: StackCoverView
) : Runnable {
  override fun run() = coverView.binding.run {
    ivPlaceholderIcon.setVisible(true)
  }
}

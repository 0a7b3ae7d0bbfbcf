/*
 * Shows a playback speed picker inside a sliding player panel. Each picker change is written to
 * the view model's state and restyles the readout, hint and reset button. Values from the view
 * model's progress stream are pushed back into the picker.
 */
package no.rensavo.presentation.player

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import ui.lifecycle.observe
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentSpeedPickerBinding
import no.rensavo.presentation.common.view.PlayerNumberFormat
import app.player.BaseSlidingPlayerFragment
import app.player.SpeedPickerViewModel
import viewbinding.fragmentViewBinding
import app.view.hide
import app.view.setOnClick
import app.view.setVisible

class SpeedPickerDialog : BaseSlidingPlayerFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_fragment_speed_picker

    private val viewModel: SpeedPickerViewModel by viewModels()

    private val binding by fragmentViewBinding(DialogFragmentSpeedPickerBinding::bind)

    /**
     * Lazy so requireContext() runs only on first use inside the change listener, once the
     * fragment is attached.
     */
    private val activeColor by lazy { ContextCompat.getColor(requireContext(), R.color.colorTextActive) }
    private val inactiveColor by lazy { ContextCompat.getColor(requireContext(), R.color.colorTextInActive) }

    override fun bindViews() {
        binding?.apply {
            // Asks the picker for exactly 1.0f, the one value the listener treats as normal speed.
            btUseNormalSpeed.setOnClick { picker.setSpeedValue(1.0f) }
            // The new value is stored in the view model before any view update, so state is
            // recorded even when the binding is already null.
            picker.setOnValueChangedListener { value ->
                viewModel.state.value = value
                binding?.apply {
                    // Shows the value formatted by PlayerNumberFormat followed by "X", so 1.5f
                    // reads as its formatted number plus "X".
                    speedValue.text = "%sX".format(PlayerNumberFormat.format.format(value))
                    // Normal speed (1x) shows the hint; any other speed offers the reset button instead
                    val customSpeedSelected = value != 1.0f
                    speedLabel.setTextColor(if (customSpeedSelected) inactiveColor else activeColor)
                    speedValue.setTextColor(if (customSpeedSelected) inactiveColor else activeColor)
                    if (customSpeedSelected) {
                        tvSpeedHint.hide()
                        btUseNormalSpeed.setVisible(true)
                        speedContainer.setBackgroundResource(R.drawable.bg_rristrict_width)
                    } else {
                        tvSpeedHint.setVisible(true)
                        btUseNormalSpeed.hide()
                        speedContainer.setBackgroundResource(R.drawable.bg_pill_active)
                    }
                }
            }
        }
    }

    override fun setupObservers() {
        // The binding and picker are null-safe here, so progress that arrives while no view exists
        // is dropped.
        observe(viewModel.progress) { binding?.picker?.setSpeedValue(it) }
    }

    companion object {
        /**
         * The fully qualified class name gives a tag unique to this class.
         */
        val TAG: String = SpeedPickerDialog::class.java.name
    }
}

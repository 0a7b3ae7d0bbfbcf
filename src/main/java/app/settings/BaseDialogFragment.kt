/*
 * Subclasses supply a layout id and a listener hook; the hook runs right after the view exists, so
 * listeners can find the inflated children.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog that shows [layoutResId] and wires its buttons once the view exists.
 */
abstract class BaseDialogFragment : DialogFragment() {

    @get:LayoutRes
    abstract val layoutResId: Int

    abstract fun setupClickListeners()

    /**
     * Passing false lets the fragment attach the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }
}

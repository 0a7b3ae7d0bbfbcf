package app.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet showing [layoutResId], in the theme a subclass sets with [setDialogTheme]. */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun layoutResId(): Int

    fun setDialogTheme(theme: Int) = setStyle(DialogFragment.STYLE_NORMAL, theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutResId(), container, false)
}

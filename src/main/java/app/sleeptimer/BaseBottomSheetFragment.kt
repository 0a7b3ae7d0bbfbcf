package app.sleeptimer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The bottom sheets' base: it shows [layoutId] and calls [setupViews] once the view is made; the
 * fragment component sets its @Inject fields on attach.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    abstract fun setupViews()

    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (FragmentComponentManager(this).generatedComponent() as Injector).inject(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /** Implemented by the fragment component to set a sheet's @Inject fields. */
    interface Injector {
        fun inject(fragment: BaseBottomSheetFragment)
    }
}

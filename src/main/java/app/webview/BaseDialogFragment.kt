package app.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The web page sheet [WebViewDialogFragment] extends: it shows [layoutId], then sets up its views
 * and binds its view model once the view exists.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    abstract fun setupViews()

    abstract fun bindViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindViewModel()
    }
}

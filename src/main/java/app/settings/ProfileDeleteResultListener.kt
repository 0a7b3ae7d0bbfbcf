package app.settings

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ProfileDeleteResultListener(private val host: SettingsFragment) :
    Function1<Bundle?, Unit> {
    /**
     * The bundle is ignored; any result deletes all downloads on IO in viewModelScope.
     */
    override fun invoke(result: Bundle?) {
        val viewModel = host.viewModel
        host
            .viewModel
            .viewModelScope
            .launch(
                Dispatchers.IO,
            ) {
                DeleteAllObraRenAction(viewModel)()
            }
    }
}

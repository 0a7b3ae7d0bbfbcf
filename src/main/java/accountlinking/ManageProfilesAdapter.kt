package accountlinking

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The "account already registered" dialog's positive answer: log in to that account instead. */
internal class ManageProfilesAdapter(private val fragment: AccountLinkingFragment) : (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        fragment.viewModel.run { viewModelScope.launch(Dispatchers.IO) { logInInstead() } }
    }
}

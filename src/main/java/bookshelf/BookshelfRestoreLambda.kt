/*
 * Ignores the saved-state bundle and launches RestoreBookshelfTask on IO in the fragment view
 * model's viewModelScope.
 */
package bookshelf

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookshelfRestoreLambda(val viewModel: BookshelfFragment) : (Bundle?) -> Unit {

    override fun invoke(savedInstanceState: Bundle?) {
        viewModel.viewModel.let {
            it.viewModelScope.launch(Dispatchers.IO, block = RestoreBookshelfTask(null, it))
        }
    }
}

package bookshelf

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import b8.X_2
import kotlinx.coroutines.launch

class BookshelfRestoreLambda(val viewModel: BookshelfFragment) : (Bundle?) -> Unit {

    /**
     * savedInstanceState is ignored; RestoreBookshelfTask always starts without it.
     */
    override fun invoke(savedInstanceState: Bundle?) {
        viewModel.viewModel.let {
            it.viewModelScope.launch(X_2.c, block = RestoreBookshelfTask(null, it))
        }
    }
}

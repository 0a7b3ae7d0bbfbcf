package app.releases2

import android.view.View

class ReleaseClickListener(private val owner: SeriesDetailsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each click starts another load; repeated clicks are not filtered here.
        owner.viewModel.episodes.load()
    }
}

package app.releases2

import android.view.View

class ReleaseClickListener(private val owner: SeriesDetailsFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // The toolbar's navigation button leaves the series page.
        owner.viewModel.router.popSubNav()
    }
}

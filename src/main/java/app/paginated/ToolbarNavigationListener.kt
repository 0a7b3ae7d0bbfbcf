/*
 * A toolbar navigation click pops the sub-navigation through the fragment presenter's router.
 */
package app.paginated

import android.view.View

class ToolbarNavigationListener(private val fragment: PaginatedItemsFragment<*, *>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.presenter.router.popSubNav()
    }
}

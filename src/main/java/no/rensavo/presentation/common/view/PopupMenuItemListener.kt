/*
 * Adapts a lambda to PopupMenu's listener, with its Boolean reporting whether the click was
 * handled.
 */
package no.rensavo.presentation.common.view

import android.view.MenuItem
import android.widget.PopupMenu

class PopupMenuItemListener(private val handler: (MenuItem) -> Boolean) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem) = handler(item)
}

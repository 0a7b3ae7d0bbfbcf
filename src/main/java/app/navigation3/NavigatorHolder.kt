package app.navigation3

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import navigation2.HomeRouter

/**
 * Home's top level: the cicerone of the home router (the tab containers, replaced one by another)
 * and the navigator HomeFragment builds with each view. The navigator is attached to the cicerone
 * only while Home is resumed, so commands sent meanwhile wait in its buffer.
 */
class NavigatorHolder(val navigation: Cicerone<HomeRouter>) {
    var navigator: Navigator? = null
}

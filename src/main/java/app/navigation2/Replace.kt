/*
 * A navigation command carrying the screen that replaces the current one.
 */
package app.navigation2

import com.github.terrakok.cicerone.Screen

data class Replace(val screen: Screen) : Command

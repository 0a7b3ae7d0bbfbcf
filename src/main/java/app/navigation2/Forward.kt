/*
 * A navigation command carrying the screen state to move forward to.
 */
package app.navigation2

data class Forward(val screen: ScreenState) : Command

/*
 * A navigation command holding an optional destination; Router sends it with null just before a
 * Replace.
 */
package app.navigation2

import app.intent.ArgumentDestination

data class BackTo(val screen: ArgumentDestination?) : Command

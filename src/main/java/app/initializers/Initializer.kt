package app.initializers

import android.app.Application

/**
 * A start-up step run by the application in [BeatApplication.onCreate][no.rensavo.BeatApplication],
 * ordered by [priority] through [InitializerComparator].
 */
interface Initializer {

    /** Lower values run first. */
    val priority: Int

    fun initialize(app: Application)
}

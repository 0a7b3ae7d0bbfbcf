/*
 * Hands the two injected stores to AccessEntryFactory's shared static fields when the app starts,
 * so any factory code that reads them needs initialize to have run first.
 */
package app.mapping

import android.app.Application
import app.runtime2.WidthFilter
import app.runtime2.ValueHolder
import app.runtime2.WidthConverter
import app.initializers.Initializer

class AppDependencyInitializer(
    private val sessionStore: ValueHolder,
    preferenceStore: WidthFilter,
) : Initializer {
    /**
     * The WidthFilter argument is stored as a WidthConverter, the type imageDimensionsParser
     * receives.
     */
    private val preferenceStore: WidthConverter = preferenceStore

    override fun initialize(app: Application) {
        AccessEntryFactory.jsonParser = sessionStore
        AccessEntryFactory.imageDimensionsParser = preferenceStore
    }

    override val priority: Int
        get() = 10000000
}

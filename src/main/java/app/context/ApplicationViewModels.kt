/*
 * Finds the Application behind any Context and returns the Hilt entry point of the requested class
 * from it, so the result always comes from application-level bindings whatever Context the caller
 * holds.
 */
package app.context

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import dagger.hilt.EntryPoints
import kotlin.jvm.JvmStatic

object ApplicationViewModels {
    @JvmStatic
    fun <T> createViewModel(
        context: Context,
        modelClass: Class<T>
    ): T {
        val applicationContext = context.applicationContext
        val application = when (applicationContext) {
            is Application -> applicationContext
            else -> {
                var unwrappedContext = applicationContext
                // Starting from the application context itself, follows baseContext links until an
                // Application appears; reaching a context that is not a ContextWrapper first ends
                // the search with IllegalStateException.
                do {
                    if (unwrappedContext !is ContextWrapper) {
                        throw IllegalStateException("Could not find an Application in the given context: $applicationContext")
                    }
                    unwrappedContext = unwrappedContext.baseContext
                } while (unwrappedContext !is Application)
                unwrappedContext as Application
            }
        }

        return EntryPoints.get(application, modelClass)
    }
}

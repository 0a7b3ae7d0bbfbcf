package app.di

import android.app.Application
import androidx.annotation.CallSuper
import app.di3.AppComponent
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import no.rensavo.BeatApplication

/**
 * Base of [BeatApplication], in the shape of a generated Hilt application: it owns the
 * [AppComponent] and injects the application once, before its own onCreate runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManagerHolder {

    private var injected = false

    private val componentManager = ApplicationComponentManager { AppComponent(this) }

    final override fun componentManager(): GeneratedComponentManager<*> = componentManager

    final override fun generatedComponent(): Any = componentManager.generatedComponent()

    @CallSuper
    override fun onCreate() {
        hiltInternalInject()
        super.onCreate()
    }

    protected fun hiltInternalInject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponent).injectBeatApplication(this as BeatApplication)
        }
    }
}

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
        // Each record from here on also goes to the app's log files. The sinks and XLog are
        // process-wide: a later application (as under tests) re-points XLog at its own files.
        val logger = (generatedComponent() as AppComponent).xLogLoggerProvider.get()
        if (logSinkInstalled.compareAndSet(false, true)) sdk.logging.Logger.addSink(logger)
        // An uncaught exception is recorded there too (no crash service is reached).
        app.crashreport.DeferredSettingsTask(true, (generatedComponent() as AppComponent).crashReportControllerProvider.get(),
            app.crashreport.settings.SettingsProvider()).call()
    }

    private companion object {
        val logSinkInstalled = java.util.concurrent.atomic.AtomicBoolean()
    }

    protected fun hiltInternalInject() {
        if (!injected) {
            injected = true
            (generatedComponent() as AppComponent).injectBeatApplication(this as BeatApplication)
        }
    }
}

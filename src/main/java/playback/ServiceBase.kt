package playback

import android.app.Service

/**
 * Base of the app's services. Before [onCreate] runs, the application, as [Injector], sets the
 * service's @Inject fields.
 */
abstract class ServiceBase : Service() {

    override fun onCreate() {
        (application as? Injector)?.inject(this)
        super.onCreate()
    }

    /** Implemented by the application's component to set a service's @Inject fields. */
    fun interface Injector {
        fun inject(service: Service)
    }
}

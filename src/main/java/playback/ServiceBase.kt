package playback

import android.app.Service
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's services, in the shape of a generated Hilt service: before [onCreate] runs,
 * the application's component (or the application itself), as [Injector], sets the service's
 * @Inject fields.
 */
abstract class ServiceBase : Service() {

    override fun onCreate() {
        val component = (application as? GeneratedComponentManagerHolder)?.generatedComponent() ?: application
        (component as? Injector)?.inject(this)
        super.onCreate()
    }

    /** Implemented by the component that sets a service's @Inject fields. */
    fun interface Injector {
        fun inject(service: Service)
    }
}

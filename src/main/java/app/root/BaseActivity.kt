package app.root

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di3.ComponentBase
import app.media.model.NightMode
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * Base of the app's activities, in the shape of a generated Hilt activity: before onCreate the
 * application's component makes this activity's component, which sets the @Inject fields; view
 * models are made by that component's factory.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    private var injected = false

    private val component: ComponentBase by lazy(LazyThreadSafetyMode.NONE) {
        val appComponent = (application as GeneratedComponentManagerHolder).generatedComponent()
        (appComponent as ComponentBase.Factory).activityComponent(this)
    }

    final override fun componentManager(): GeneratedComponentManager<*> =
        GeneratedComponentManager { component }

    final override fun generatedComponent(): Any = component

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }

    protected fun inject() {
        if (!injected) {
            injected = true
            component.inject(this)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /** Applies the app theme setting; null (not read yet) keeps the current mode. */
    fun applyAppTheme(nightMode: NightMode?) {
        nightMode?.let(NightModeFunction())
    }

    /** Implemented by the activity component to set an activity's @Inject fields. */
    fun interface Injector {
        fun inject(activity: BaseActivity)
    }
}

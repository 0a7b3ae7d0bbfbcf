package app.di3

import android.app.Activity
import app.root.BaseActivity
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * Base of the activity component, in the shape of Hilt's generated activity component: it sets
 * the activity's @Inject fields, gives the activity its view-model factory and its fragments
 * their component.
 */
abstract class ComponentBase :
    GeneratedComponent,
    BaseActivity.Injector,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    abstract fun createNavigationFactory(): FragmentComponentBuilder

    abstract fun createNavigationHolder(): DefaultViewModelFactories.InternalFactoryFactory

    final override fun fragmentComponentBuilder(): FragmentComponentBuilder = createNavigationFactory()

    final override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        createNavigationHolder()

    /** Implemented by the application's component: one activity component per activity. */
    interface Factory {
        fun activityComponent(activity: Activity): ComponentBase
    }
}

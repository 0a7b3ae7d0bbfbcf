package app.di3

import androidx.fragment.app.Fragment
import app.dialog.ActionDialogFragment
import app.dialog.BaseActionDialogFragment
import app.config.FeatureFlags
import app.login.HiltLoginFragment
import app.onboarding.BaseOnboardingFragment
import app.onboarding.OnboardingFragment
import app.navigation.FragmentNavigator
import app.subnav.BaseSubNavContainerFragment
import app.subnav.SubNavContainerFragment
import app.recycler.PositionOffsetStore
import mybooks.MyBooksSectionedFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * Builds the component of a fragment of the activity (Hilt's FragmentCBuilder); the fragment's
 * view models come from the activity component's factory.
 */
class FragmentCBuilder(
    private val appComponent: AppComponent,
    private val retained: ActivityRetainedC,
    private val activityComponent: ActivityComponent,
) : FragmentComponentBuilder {

    private var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

    override fun build(): FragmentComponent = FragmentC(activityComponent, requireNotNull(fragment) { "fragment" })

    class FragmentC(private val activityComponent: ActivityComponent, val fragment: Fragment) :
        FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, BaseActionDialogFragment.Injector,
        BaseOnboardingFragment.Injector, HiltLoginFragment.Injector, BaseSubNavContainerFragment.Injector,
        mybooks.FragmentInjector {

        override fun inject(fragment: ActionDialogFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
        }

        override fun inject(fragment: BaseOnboardingFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
            (fragment as OnboardingFragment).viewDataProvider = FragmentNavigator
            fragment.presentationFeatureRouter = FeatureFlags(fragment.requireContext().applicationContext)
        }

        override fun inject(fragment: HiltLoginFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
        }

        override fun inject(fragment: SubNavContainerFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
            fragment.navigatorHolder = activityComponent.subNavNavigatorHolder()
        }

        override fun inject(fragment: MyBooksSectionedFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
            fragment.positionHandler = PositionOffsetStore()
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityComponent.createNavigationHolder()
    }
}

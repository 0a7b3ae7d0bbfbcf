package app.login

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.image.BannerImageLoader
import app.onboarding.BaseOnboardingFragment
import app.player.PlayerBlurGenerator
import app.systembars.SystemBarsColors
import app.systembars.SystemBarsController
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.FragmentScreen
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import navigation2.HomeRouter
import navigation2.ScreenNavigator
import navigation2.SubNavRouter
import no.rensavo.R

/**
 * An activity whose Hilt components set a screen's fields and make its view models, as the app's
 * wiring does; [commands] records the router's navigation as command and fragment names.
 */
class ScreenHost : FragmentActivity(), GeneratedComponentManager<Any> {

    class App : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : GeneratedComponent,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
    }

    interface ActivityComponent : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint

    val commands = mutableListOf<String>()
    val router by lazy {
        ScreenNavigator(HomeRouter(), SubNavRouter(), this).also {
            Cicerone.create(it).getNavigatorHolder().setNavigator(object : Navigator {
                override fun applyCommands(commands: Array<out Command>) = commands.forEach { c ->
                    val screen = (c as? Forward)?.screen ?: (c as? Replace)?.screen
                    this@ScreenHost.commands += c.javaClass.simpleName + ":" +
                        (screen as? FragmentScreen)?.createFragment(FragmentFactory())?.javaClass?.simpleName
                }
            })
        }
    }

    /** The screen's other fields, and its view models by class name. */
    var inject: (Fragment) -> Unit = {}
    var viewModels: Map<String, () -> ViewModel> = emptyMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Beat)
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any = object : ActivityComponent {
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build(): FragmentComponent = Component()
        }
    }

    inner class Component : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
        BaseOnboardingFragment.Injector, HiltLoginFragment.Injector, app.dialog.BaseActionDialogFragment.Injector {
        private val bars = SystemBarsController(SystemBarsColors(Color.BLACK, Color.BLACK, false, false), this@ScreenHost, null)

        override fun inject(fragment: BaseOnboardingFragment) {
            fragment.imageLoader = BannerImageLoader(this@ScreenHost) { PlayerBlurGenerator(this@ScreenHost) }
            fragment.systemBarsController = bars
            this@ScreenHost.inject(fragment)
        }

        override fun inject(fragment: HiltLoginFragment) {
            fragment.imageLoader = BannerImageLoader(this@ScreenHost) { PlayerBlurGenerator(this@ScreenHost) }
            fragment.systemBarsController = bars
        }

        override fun inject(fragment: app.dialog.ActionDialogFragment) {
            fragment.imageLoader = BannerImageLoader(this@ScreenHost) { PlayerBlurGenerator(this@ScreenHost) }
        }

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels.keys, object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent = object : ViewModelComponent, GeneratedComponent,
                    HiltViewModelFactory.ViewModelFactoriesEntryPoint {
                    override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> =
                        viewModels.mapValues { (_, make) -> Provider { make() } }
                }
            })
    }
}

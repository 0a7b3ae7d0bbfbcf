/*
 * Activity-level dependency container built from the app component, a retained module and the
 * hosting Activity. It creates FragmentCBuilder and ViewModelCBuilder instances, injects a
 * NavigationCoordinator into RootActivity and builds navigator holders over app-level providers.
 * System-bar objects form a chain resolved through ComponentProvider: the controller (id 0) needs
 * the colors (id 1) and the insets controller (id 2), and the colors also read id 2, so each is
 * built once per component and shared. Image loaders and favorite interactors are instead made new
 * on each get().
 */
package app.di3

import android.app.Activity
import android.os.Build
import android.view.View
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableMap
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Cicerone
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import javax.inject.Provider
import app.navigation.cicerone.NavigationCoordinator
import app.image.BannerImageLoader
import app.player.PlayerBlurGenerator
import app.root.BaseActivity
import app.systembars.SystemBarsColors
import app.systembars.SystemBarsController
import app.systembars.SystemBarsModule
import androidx.core.view.WindowInsetsControllerCompat
import contextutils.getBooleanRes
import navigation.NavigatorHolder
import no.rensavo.presentation.RootActivity

/**
 * Activity-scoped component; system-bar objects are built through ComponentProvider ids, each
 * wrapped in DoubleCheck.
 */
class ActivityComponent(
    private val appComponent: AppComponent,
    private val activityModule: ActivityRetainedC,
    private val navigationModule: SystemBarsModule,
    private val activity: Activity,
) : ComponentBase() {

    val self = this@ActivityComponent

    /**
     * Each call returns a new builder holding the app component, the retained module and this
     * activity component.
     */
    override fun createNavigationFactory(): FragmentCBuilder {
        return FragmentCBuilder(appComponent, activityModule, self)
    }

    /**
     * Only a RootActivity receives anything; any other BaseActivity passes through untouched.
     */
    override fun inject(activity: BaseActivity) {
        if (activity is RootActivity) injectNavigatorHolder(activity)
    }

    fun injectNavigatorHolder(activity: RootActivity) {
        appComponent.run {
            // Builds a new NavigationCoordinator on every call and overwrites the activity's
            // navigatorHolder, pairing the app-level cicerone holder's NavigatorHolder with the
            // app-level navigator factory.
            activity.navigatorHolder = NavigationCoordinator(
                ciceroneHolderProvider.get().getNavigatorHolder(),
                navigatorFactoryProvider.get()
            )
        }
    }

    /** Home's holder: the tab containers go on the home router's chain. */
    fun homeNavigatorHolder(): app.navigation3.NavigatorHolder =
        app.navigation3.NavigatorHolder(Cicerone.create(appComponent.screenNavigatorProvider.get().homeRouter))

    /** Each container fragment gets its own holder on the shared chains. */
    fun subNavNavigatorHolder(): NavigatorHolder =
        NavigatorHolder(appComponent.containerStoreProvider.get(), HelperFactory())

    override fun createNavigationHolder(): DefaultViewModelFactories.InternalFactoryFactory {
        // The expected size 81 here and in the builder equals the number of keys put below; keep
        // both in step when keys change.
        Preconditions.checkArgument(81 >= 0, "expectedSize")
        // The expected size only presizes the builder; the built map holds exactly the keys put
        // below.
        val viewModelKeys = ImmutableMap.builderWithExpectedSize<String, Boolean>(81)
        viewModelKeys.put("Ea.e", true)
        viewModelKeys.put("V9.f", true)
        viewModelKeys.put("W9.i", true)
        viewModelKeys.put("Sa.e", true)
        viewModelKeys.put("hb.d", true)
        viewModelKeys.put("Z9.h", true)
        viewModelKeys.put("aa.v", true)
        viewModelKeys.put("ba.g", true)
        viewModelKeys.put("ca.r", true)
        viewModelKeys.put("ib.g", true)
        viewModelKeys.put("Ca.n", true)
        viewModelKeys.put("Da.i", true)
        viewModelKeys.put("Fa.w", true)
        viewModelKeys.put("X9.s", true)
        viewModelKeys.put("jb.n", true)
        viewModelKeys.put("Ga.y", true)
        viewModelKeys.put("Ga.N", true)
        viewModelKeys.put("Ha.e", true)
        viewModelKeys.put("Va.g", true)
        viewModelKeys.put("Za.e", true)
        viewModelKeys.put("bb.d", true)
        viewModelKeys.put("Ka.t0", true)
        viewModelKeys.put("Oa.g", true)
        viewModelKeys.put("Na.h", true)
        viewModelKeys.put("Ra.n", true)
        viewModelKeys.put("Qa.m", true)
        viewModelKeys.put("Pa.C", true)
        viewModelKeys.put("Ta.p", true)
        viewModelKeys.put("Ta.J", true)
        viewModelKeys.put("Ua.r", true)
        viewModelKeys.put("Xa.f", true)
        viewModelKeys.put("Wa.h", true)
        viewModelKeys.put("fb.A", true)
        viewModelKeys.put("U9.t", true)
        viewModelKeys.put("Ya.o", true)
        viewModelKeys.put("cb.n", true)
        viewModelKeys.put("db.B", true)
        viewModelKeys.put("eb.h", true)
        viewModelKeys.put("Ka.g1", true)
        viewModelKeys.put("qa.j", true)
        viewModelKeys.put("X9.z", true)
        viewModelKeys.put("lb.p", true)
        viewModelKeys.put("app.root.RootViewModel", true)
        viewModelKeys.put("app.login.LoginViewModel", true)
        viewModelKeys.put("accountlinking.AccountLinkingViewModel", true)
        viewModelKeys.put("app.elvitec.ElviTecViewModel", true)
        viewModelKeys.put("app.onboarding.OnboardingViewModel", true)
        viewModelKeys.put("app.subnav.SubNavContainerViewModel", true)
        viewModelKeys.put("app.login.WebAuthViewModel", true)
        viewModelKeys.put("app.browse.BrowseViewModel", true)
        viewModelKeys.put("norlerel.NorleRelViewModel", true)
        viewModelKeys.put("dorsanor.DorsaNorViewModel", true)
        viewModelKeys.put("presentation.releasegroup.ReleaseGroupViewModel", true)
        viewModelKeys.put("app.actor.ActorViewModel", true)
        viewModelKeys.put("app.releases.ReleasesViewModel", true)
        viewModelKeys.put("app.releases2.SeriesDetailsViewModel", true)
        viewModelKeys.put("profile.list.ManageProfilesViewModel", true)
        viewModelKeys.put("carousel.EditUserProfileViewModel", true)
        viewModelKeys.put("addUserProfile.AddUserProfileViewModel", true)
        viewModelKeys.put("editable.collection.EditableReleaseCollectionViewModel", true)
        viewModelKeys.put("app.home.HomeViewModel", true)
        viewModelKeys.put("mybooks.ContentViewModel", true)
        viewModelKeys.put("app.search.SearchViewModel", true)

        viewModelKeys.put("mybooks.MyBooksExpandedViewModel", true)
        viewModelKeys.put("release.details.ReleaseDetailsContainerViewModel", true)
        viewModelKeys.put("release.details.ReleaseDetailsViewModel", true)
        viewModelKeys.put("release.purchase.ReleasePurchaseViewModel", true)
        viewModelKeys.put("rating.RatingViewModel", true)
        viewModelKeys.put("app.hilt.fragment.RatingListViewModel", true)
        viewModelKeys.put("app.share.release.ShareReleaseViewModel", true)
        viewModelKeys.put("app.bookshelf.add.AddToBookshelfViewModel", true)
        viewModelKeys.put("bookshelf.BookshelfViewModel", true)
        viewModelKeys.put("app.settings.SettingsViewModel", true)
        viewModelKeys.put("app.webview.WebViewViewModel", true)
        viewModelKeys.put("app.player.PlayerViewModel", true)
        viewModelKeys.put("app.player.SpeedPickerViewModel", true)
        viewModelKeys.put("bookmarks.BookmarksViewModel", true)
        viewModelKeys.put("app.release.toc.ReleaseViewModel", true)
        viewModelKeys.put("app.release.finish.ReleaseFinishViewModel", true)
        viewModelKeys.put("readertheme.ReaderThemeViewModel", true)
        viewModelKeys.put("app.ui.sections.TocViewModel", true)
        viewModelKeys.put("app.reader2.ReaderViewModel", true)
        // build() throws IllegalArgumentException if any key is put twice; only the key set is
        // passed on, so the true values are never read here.
        val keyMap = viewModelKeys.build().keys
        // The view model builder gets only the app component and retained module, not this
        // activity component, and a new one is made per call.
        val navigationRoot = ViewModelCBuilder(
            appComponent,
            activityModule
        )
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, navigationRoot)
    }

    /**
     * DoubleCheck defers each recipe to the first get() and then returns that same instance, so
     * handing over this while the component is still being constructed causes no field reads until
     * the first get().
     */
    private val systemBarsProperties: Provider<SystemBarsColors> =
        DoubleCheck.provider(ComponentProvider(this, 1))

    /**
     * Shared by ids 0 and 1, so both work with the same WindowInsetsControllerCompat.
     */
    private val insetsController: Provider<WindowInsetsControllerCompat> =
        DoubleCheck.provider(ComponentProvider(this, 2))

    /**
     * ProviderIds.DEFAULT_ID is 0, which selects the SystemBarsController recipe in
     * ComponentProvider.
     */
    val systemBarsHost: Provider<SystemBarsController> =
        DoubleCheck.provider(ComponentProvider(this, ProviderIds.DEFAULT_ID))

    /**
     * A new image loader for each screen and dialog: each attaches its own fragment's Glide
     * requests and lets go of them when its view goes.
     */
    val readerRepository: Provider<app.reader.ReaderRepository> get() = appComponent.readerRepositoryProvider

    /**
     * Handed through from the app component unchanged, so each get() behaves exactly as the
     * app-level provider does.
     */
    val readerThemeInteractor: Provider<app.reader.ReaderThemeInteractor> get() = appComponent.readerThemeInteractorProvider
    /**
     * This getter creates a new Provider on every read, and each get() on it builds a new
     * FavoriteInteractor from the current repository, event tracker and session token.
     */
    val favoriteInteractor: Provider<core.favorite.FavoriteInteractor> get() = appComponent.run {
        Provider { core.favorite.FavoriteInteractor(beatReleaseRepositoryProvider.get(), eventTrackerProvider.get(), sessionTokenProvider.get()) } }

    /**
     * Not memoized: every get() returns a new BannerImageLoader bound to this activity, whose
     * lambda creates a new PlayerBlurGenerator each time it runs.
     */
    val imageLoader: Provider<BannerImageLoader> =
        Provider { BannerImageLoader(activity) { PlayerBlurGenerator(activity) } }

    /**
     * Holds the component instead of finished objects and picks one recipe by id at get() time,
     * reaching dependencies through the component's memoized providers.
     */
    class ComponentProvider<T>(
        private val component: ActivityComponent,
        private val id: Int
    ) :
        Provider<T> {

        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Ids 0, 1 and 2 are the only ones handled; any other id throws AssertionError
            // carrying that id.
            val value: Any = when (id) {
                0
                /*getSystemBarsController*/ -> {
                    // Colors come first, and building them also resolves the insets controller, so
                    // the second read here gets the cached one instead of creating another.
                    val properties = component.systemBarsProperties.get()
                    val insetsController = component.insetsController.get()
                    // Throws ClassCastException if the activity is not a FragmentActivity.
                    SystemBarsController(
                        properties,
                        component.activity as FragmentActivity,
                        insetsController)
                }

                1
                /*getSystemBarsColors*/ -> {
                    val insetsController = component.insetsController.get()
                    val activity = component.activity
                    // Colors are read from the window at first request and DoubleCheck keeps that
                    // snapshot, so later changes to the window's bar colors are not seen through
                    // this provider.
                    val statusBarColor = activity.window.statusBarColor
                    val window = activity.window
                    var isLightStatusBar = false
                    if (window != null) {
                        val decorView = window.decorView
                        if (decorView != null) {
                            // True only when the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR bit is set: a
                            // systemUiVisibility of 0x2010 masks to 0x2000 and gives true, while
                            // 0x0010 gives false.
                            isLightStatusBar =
                                (decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                        }
                    }
                    val navigationBarColor = activity.window.navigationBarColor
                    // Navigation bar lightness comes from the insets controller rather than
                    // systemUiVisibility, so on API 31 to 33 it reflects the resource value set by
                    // id 2.
                    val isLightNavigationBar = insetsController.isAppearanceLightNavigationBars
                    SystemBarsColors(
                        statusBarColor,
                        navigationBarColor,
                        isLightStatusBar,
                        isLightNavigationBar)
                }

                2
                /*getWindowInsetHelper*/ -> {
                    val activity = component.activity
                    val window = activity.window
                    val decorView = window.decorView
                    // Built over the window's decor view; on other API levels nothing is set here,
                    // so it reports the appearance the window already has.
                    val insetsController = WindowInsetsControllerCompat(window, decorView)
                    val sdkInt = Build.VERSION.SDK_INT
                    // On API 31-33 the bar appearance is taken from boolean resources
                    if (sdkInt in 31..33) {
                        val lightStatusBars = activity.getBooleanRes(2131034133)
                        insetsController.isAppearanceLightStatusBars = lightStatusBars
                        insetsController.isAppearanceLightNavigationBars = activity.getBooleanRes(2131034132)
                    }
                    insetsController
                }

                else -> throw AssertionError(id)
            }
            // The cast is unchecked under erasure, so a provider typed with the wrong T fails with
            // ClassCastException where the result is used, not here.
            return value as T
        }
    }

    object ProviderIds {
        /**
         * Only id 0 has a name here; ids 1 and 2 appear as bare literals in ComponentProvider.
         */
        const val DEFAULT_ID = 0
    }
}

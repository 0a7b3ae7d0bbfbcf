/*
 * Creates the per-fragment component and uses it to fill the injected fields of the app's
 * fragments and dialogs by hand. Hilt hands a fragment to FragmentCBuilder.fragment and then calls
 * build, which wraps that fragment and the activity component in a new FragmentC. Each Injector
 * interface that FragmentC implements lets one fragment base class reach its matching inject
 * method. Most inject methods first run injectBase for the image loader and the system-bar
 * controller, both taken from the activity component. They then set screen-specific helpers, which
 * are created new on each call from the application context. View-model factories are not built
 * here: FragmentC forwards that request to the activity component.
 */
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
import addUserProfile.AddProfileFragment
import addUserProfile.BaseAddProfileFragment
import app.actor.ActorFragment
import app.actor.BaseActorFragment
import app.browse.BaseBrowseFragment
import app.browse.BrowseFragment
import app.config.FeatureRouter
import app.home.BaseHomeFragment
import app.home.HomeFragment
import app.imageload.DateFormatter
import app.search.BaseSearchFragment
import app.search.SearchFragment
import app.settings.SettingsBaseFragment
import app.settings.SettingsFragment
import app.sorting.ReleaseSortingOptionsStateHandler
import carousel.EditUserProfileFragment
import dorsanor.BaseDorsaNorFragment
import dorsanor.DorsaNorFragment
import norlerel.BaseNorleRelFragment
import norlerel.NorleRelFragment
import editable.collection.EditableReleaseCollectionBaseFragment
import editable.collection.EditableReleaseCollectionFragment
import mybooks.MyBooksExpandedFragment
import presentation.releasegroup.ReleaseGroupBaseFragment
import presentation.releasegroup.ReleaseGroupFragment
import profile.list.BaseProfilesFragment
import profile.list.ManageProfilesFragment
import release.details.BaseReleaseDetailsFragment
import release.details.BaseReleaseDetailsPageFragment
import release.details.ReleaseDetailsFragment
import release.details.ReleaseDetailsFragment2
import release.purchase.BaseDialogFragment as BaseReleasePurchaseDialog
import release.purchase.ReleasePurchaseDialog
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

    /**
     * Holds the fragment only between fragment() and build(), and stays null until fragment() is
     * called.
     */
    private var fragment: Fragment? = null

    /**
     * Returns this builder so Hilt can chain build(). A second call replaces the stored fragment,
     * so the last fragment given wins.
     */
    override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

    /**
     * Throws IllegalArgumentException with the message fragment if fragment() was never called.
     * Each call makes a new FragmentC, so two builds from one builder give two components for the
     * same fragment.
     */
    override fun build(): FragmentComponent = FragmentC(activityComponent, requireNotNull(fragment) { "fragment" })

    /**
     * Keeps only the activity component and the fragment it was built for. The inject overloads
     * below are chosen by the static type of the argument, so each fragment type reaches exactly
     * the overload its Injector interface declares.
     */
    class FragmentC(private val activityComponent: ActivityComponent, val fragment: Fragment) :
        FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, BaseActionDialogFragment.Injector,
        BaseOnboardingFragment.Injector, HiltLoginFragment.Injector, BaseSubNavContainerFragment.Injector,
        mybooks.FragmentInjector, BaseHomeFragment.Injector, BaseBrowseFragment.Injector, BaseSearchFragment.Injector,
        EditableReleaseCollectionBaseFragment.Injector, mybooks.ActivityInjector, SettingsBaseFragment.Injector,
        ReleaseGroupBaseFragment.Injector, BaseProfilesFragment.Injector, carousel.BaseFragment.Injector,
        BaseAddProfileFragment.Injector, BaseNorleRelFragment.Injector, BaseDorsaNorFragment.Injector,
        BaseActorFragment.Injector, BaseReleaseDetailsFragment.Injector, BaseReleaseDetailsPageFragment.Injector,
        BaseReleasePurchaseDialog.Injector, app.releases.BaseEntityFragment.Injector, app.releases2.BaseSeriesDetailsFragment.Injector,
        app.webview.WebViewBaseFragment.Injector, app.login.BaseWebAuthFragment.Injector, rating.RatingBaseFragment.Injector,
        accountlinking.BaseFragment.Injector, app.elvitec.BaseFragment.Injector,
        bookmarks.BaseFragment.Injector, app.release.toc.OfflineProperties.Injector, app.release.toc.BaseDialogFragment.Injector,
        app.hilt.fragment.FragmentInjector, app.reader2.ReaderBaseFragment.Injector,
        app.player.FullScreenPlayerInjector, app.player.PlayerFragmentInjector,
        app.sleeptimer.BaseBottomSheetFragment.Injector,
        app.share.release.BaseShareReleaseDialogFragment.Injector, app.bookshelf.add.BaseAddToBookshelfDialog.Injector, bookshelf.BookshelfBaseFragment.Injector, app.release.finish.BaseReleaseFinishFragment.Injector, readertheme.BaseReaderThemeDialogFragment.Injector,
        app.ui.sections.BaseBottomSheetDialogFragment.Injector {

        // This dialog has no shared base class, so it skips injectBase and gets only the image
        // loader.
        override fun inject(fragment: ActionDialogFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
        }

        // Sets the two base fields inline rather than through injectBase, then sets the
        // onboarding-specific ones.
        override fun inject(fragment: BaseOnboardingFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
            (fragment as OnboardingFragment).viewDataProvider = FragmentNavigator
            // Uses the parameter's own context rather than the context getter further down.
            // requireContext throws IllegalStateException unless the fragment is attached, so
            // injection must run after attach.
            fragment.presentationFeatureRouter = FeatureFlags(fragment.requireContext().applicationContext)
        }

        override fun inject(fragment: HiltLoginFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
        }

        // Sets the two base fields inline, then the sub-navigation holder.
        override fun inject(fragment: SubNavContainerFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
            // The navigator holder comes from a method call on the activity component, unlike the
            // loader and controller, which are read through providers.
            fragment.navigatorHolder = activityComponent.subNavNavigatorHolder()
        }

        override fun inject(fragment: MyBooksSectionedFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
            // Creates a new PositionOffsetStore for each injection, so scroll offsets are never
            // shared between fragment instances.
            fragment.positionHandler = PositionOffsetStore()
        }

        // --- Home, its tabs and the screens they open ---

        private val context get() = fragment.requireContext().applicationContext

        // Fills the two fields that every ui.common.BaseFragment subclass receives. The methods
        // below that need nothing more delegate here with an expression body.
        private fun injectBase(fragment: ui.common.BaseFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            fragment.systemBarsController = activityComponent.systemBarsHost.get()
        }

        // The context getter reads the component's own fragment, not this parameter, and returns
        // that fragment's application context. Formatters and routers built from it therefore hold
        // the application rather than the activity. Because the getter calls requireContext, it
        // throws if that fragment is not attached.
        override fun inject(fragment: HomeFragment) {
            injectBase(fragment)
            fragment.navigatorHolder = activityComponent.homeNavigatorHolder()
            // Creates a new FeatureFlags on each injection.
            fragment.featureRouter = FeatureFlags(context)
        }

        // Browse gets a FeatureRouter rather than FeatureFlags, plus its own scroll-offset store
        // and date formatter.
        override fun inject(fragment: BrowseFragment) {
            injectBase(fragment)
            fragment.featureRouter = FeatureRouter(context)
            fragment.positionHandler = PositionOffsetStore()
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        // Search gets a feature router and a date formatter, but no scroll-offset store or sorting
        // handler.
        override fun inject(fragment: SearchFragment) {
            injectBase(fragment)
            fragment.featureRouter = FeatureFlags(context)
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        // Each injection creates a new sorting-state handler, so the sort state belongs to this
        // fragment instance only.
        override fun inject(fragment: EditableReleaseCollectionFragment) {
            injectBase(fragment)
            fragment.sortingOptionsStateHandler = ReleaseSortingOptionsStateHandler()
            fragment.dateTimeFormatter = DateFormatter(context)
            fragment.featureRouter = FeatureFlags(context)
        }

        // Gets the same set of helpers as the editable collection screen, each a new instance.
        override fun inject(fragment: MyBooksExpandedFragment) {
            injectBase(fragment)
            fragment.sortingOptionsStateHandler = ReleaseSortingOptionsStateHandler()
            fragment.dateTimeFormatter = DateFormatter(context)
            fragment.featureRouter = FeatureFlags(context)
        }

        // These screens need only the shared base fields.
        override fun inject(fragment: SettingsFragment) = injectBase(fragment)

        override fun inject(fragment: app.webview.WebViewFragment) = injectBase(fragment)

        override fun inject(fragment: app.login.WebAuthFragment) = injectBase(fragment)

        override fun inject(fragment: accountlinking.AccountLinkingFragment) = injectBase(fragment)
        // Gets the same helper set as the editable collection and expanded My Books screens:
        // sorting state, a date formatter and FeatureFlags.
        override fun inject(fragment: app.elvitec.ElviTecFragment) {
            injectBase(fragment)
            fragment.sortingOptionsStateHandler = ReleaseSortingOptionsStateHandler()
            fragment.dateTimeFormatter = DateFormatter(context)
            fragment.featureRouter = FeatureFlags(context)
        }
        // Bookmarks gets two formatters: TimeFormatter for durations and DateFormatter for dates.
        override fun inject(fragment: bookmarks.BookmarksFragment) {
            injectBase(fragment)
            fragment.durationFormatter = time.TimeFormatter(context)
            fragment.dateTimeFormatter = DateFormatter(context)
        }
        // The table-of-contents screen adds only a duration formatter to the base fields.
        override fun inject(fragment: app.release.toc.ReleaseTocFragment) {
            injectBase(fragment)
            fragment.durationFormatter = time.TimeFormatter(context)
        }
        // This dialog does not go through injectBase, so it gets its duration formatter but no
        // image loader or bar controller.
        override fun inject(fragment: app.release.toc.ReleaseTocDialogFragment) {
            fragment.durationFormatter = time.TimeFormatter(context)
        }
        // The reader repository is taken from the activity component rather than created here.
        override fun inject(fragment: app.reader2.ReaderFragment) {
            injectBase(fragment)
            fragment.readerRepository = activityComponent.readerRepository.get()
        }
        // Only the date formatter is set here, because this dialog skips injectBase.
        override fun inject(fragment: app.ui.sections.ReaderContentDialogFragment) {
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        // This method is named injectFullScreenPlayer because that is how its Injector interface
        // declares it. The favorite interactor comes from the activity component, while both
        // formatters are created new.
        override fun injectFullScreenPlayer(fullScreenPlayerFragment: no.rensavo.presentation.player.FullScreenPlayerFragment) {
            injectBase(fullScreenPlayerFragment)
            fullScreenPlayerFragment.durationFormatter = time.TimeFormatter(context)
            fullScreenPlayerFragment.favoriteInteractor = activityComponent.favoriteInteractor.get()
            fullScreenPlayerFragment.dateFormatter = DateFormatter(context)
        }

        // The parameter is the shared bottom-sheet base, and the when picks the concrete dialog.
        // Both listed subtypes get a TimeFormatter. Any other subtype matches no branch and is
        // left uninjected, because the when has no else branch.
        override fun inject(fragment: app.sleeptimer.BaseBottomSheetFragment) {
            when (fragment) {
                is app.sleeptimer.SleepTimerDialogFragment -> fragment.durationFormatter = time.TimeFormatter(context)
                is seek.SeekIncrementDialogFragment -> fragment.durationFormatter = time.TimeFormatter(context)
            }
        }

        // The speed picker needs only the image loader.
        override fun injectPlayerFragment(speedPickerDialog: no.rensavo.presentation.player.SpeedPickerDialog) {
            speedPickerDialog.imageLoader = activityComponent.imageLoader.get()
        }

        // Gets base fields, sorting state, FeatureFlags and a date formatter, each created for
        // this fragment.
        override fun inject(fragment: ReleaseGroupFragment) {
            injectBase(fragment)
            fragment.sortingOptionsStateHandler = ReleaseSortingOptionsStateHandler()
            fragment.featureRouter = FeatureFlags(context)
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        override fun inject(fragment: ManageProfilesFragment) = injectBase(fragment)

        override fun inject(fragment: EditUserProfileFragment) = injectBase(fragment)

        override fun inject(fragment: AddProfileFragment) = injectBase(fragment)

        override fun inject(fragment: NorleRelFragment) = injectBase(fragment)

        override fun inject(fragment: DorsaNorFragment) = injectBase(fragment)

        // Actor gets a FeatureRouter, where most list screens get FeatureFlags.
        override fun inject(fragment: ActorFragment) {
            injectBase(fragment)
            fragment.dateTimeFormatter = DateFormatter(context)
            fragment.sortingOptionsStateHandler = ReleaseSortingOptionsStateHandler()
            fragment.featureRouter = FeatureRouter(context)
        }

        // The finish screen gets its own scroll-offset store, a date formatter and a
        // FeatureRouter.
        override fun inject(fragment: app.release.finish.ReleaseFinishFragment) {
            injectBase(fragment)
            fragment.positionHandler = PositionOffsetStore()
            fragment.dateTimeFormatter = DateFormatter(context)
            fragment.featureRouter = FeatureRouter(context)
        }

        // This details fragment needs only a feature router on top of the base fields.
        override fun inject(fragment: ReleaseDetailsFragment) {
            injectBase(fragment)
            fragment.featureRouter = FeatureFlags(context)
        }

        // This second details fragment needs more helpers than ReleaseDetailsFragment: a
        // navigator, a scroll-offset store and both formatters.
        override fun inject(fragment: ReleaseDetailsFragment2) {
            injectBase(fragment)
            // A new routing.Navigator is created for each fragment instead of coming from the
            // activity component.
            fragment.navigator = routing.Navigator()
            fragment.featureRouter = FeatureRouter(context)
            fragment.positionHandler = PositionOffsetStore()
            fragment.defaultTimeFormatter = time.TimeFormatter(context)
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        override fun inject(fragment: rating.RatingFragment) = injectBase(fragment)

        override fun inject(ratingListFragment: app.hilt.fragment.RatingListFragment) = injectBase(ratingListFragment)

        // The share dialog takes only the image loader, like the add-to-bookshelf and reader-theme
        // dialogs.
        override fun inject(fragment: app.share.release.ShareReleaseDialogFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
        }

        override fun inject(fragment: app.bookshelf.add.AddToBookshelfDialog) {
            fragment.imageLoader = activityComponent.imageLoader.get()
        }

        // Bookshelf adds an edit-state handler to the usual list-screen helpers.
        override fun inject(fragment: bookshelf.BookshelfFragment) {
            injectBase(fragment)
            fragment.sortingOptionsStateHandler = ReleaseSortingOptionsStateHandler()
            fragment.featureRouter = FeatureFlags(context)
            // A new BookshelfEditStateHandler is created on each injection, so it is not shared
            // with other bookshelf fragments.
            fragment.bookshelfEditStateHandler = bookshelf.BookshelfEditStateHandler()
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        override fun inject(fragment: readertheme.ReaderThemeDialogFragment) {
            fragment.imageLoader = activityComponent.imageLoader.get()
        }

        override fun inject(fragment: ReleasePurchaseDialog) {
            fragment.imageLoader = activityComponent.imageLoader.get()
            // NumberFormatter takes no context, unlike the date and time formatters.
            fragment.numberFormatter = app.util.NumberFormatter()
        }

        // Gets a FeatureRouter and a date formatter on top of the base fields.
        override fun inject(fragment: app.releases.EntityFragment) {
            injectBase(fragment)
            fragment.featureRouter = FeatureRouter(context)
            fragment.dateTimeFormatter = DateFormatter(context)
        }

        override fun inject(fragment: app.releases2.SeriesDetailsFragment) {
            injectBase(fragment)
            fragment.featureRouter = FeatureRouter(context)
            fragment.dateTimeFormatter = DateFormatter(context)
            // A new TextStateHandler is created for each injection.
            fragment.textStateHandler = app.state.TextStateHandler()
        }

        // Fragments get their view-model factory from the activity component's
        // createNavigationHolder, the same source ComponentBase returns for the activity. Fragment
        // view models therefore resolve through the same class-name keys as the activity's.
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityComponent.createNavigationHolder()
    }
}

package app.intent

import android.content.Intent
import app.releases.EntityType
import app.screens.ReleaseGroupDetailFactory
import app.screens.ReleaseRequestHandler
import app.intent.RestorableScreen
import app.screens.CueBundleCreator
import app.screens.FavoritesStateRestorer
import app.screens.HomeScreenFactory
import com.github.terrakok.cicerone.androidx.Creator
import editable.collection.EditableReleaseCollectionFragment
import editable.collection.EditableReleaseType
import navigation.transition.TransitionInfo
import factory.BrowseScreenFactory
import no.rensavo.presentation.common.model.SectionType
import app.viewdata.RatingAction
import no.rensavo.presentation.common.model.ReleaseGroupType
import profile.list.EntryPoint
import profile.list.ScreenMode

/**
 * Each factory wraps one screen in a destination; no id is checked here, so empty strings pass
 * through.
 */
object RequestFactory {
    /**
     * Lets Java call RequestFactory.actor(...) directly instead of through INSTANCE.
     */
    @JvmStatic
    fun actor(actorId: String): ArgumentDestination {
        return ArgumentDestination(screen = ActorScreen(actorId))
    }

    @JvmStatic
    fun profileRequest(): ArgumentDestination {
        return ArgumentDestination(screen = RestorableScreen())
    }

    @JvmStatic
    fun entryPoint(entryPoint: EntryPoint, screenMode: ScreenMode): ArgumentDestination {
        return ArgumentDestination(screen = EntryPointScreen(entryPoint, screenMode))
    }

    @JvmStatic
    fun intent(intent: Intent): IntentDestination {
        // IntentHolder ignores its Context and returns this same Intent on every call.
        return IntentDestination(IntentFactory(IntentHolder(intent)))
    }

    @JvmStatic
    fun entityType(entityType: EntityType): ArgumentDestination {
        return ArgumentDestination(screen = EntityTypeScreen(entityType))
    }

    @JvmStatic
    fun rating(releaseId: String, action: RatingAction): ArgumentDestination {
        return ArgumentDestination(screen = RatingScreen(releaseId, action))
    }

    /** The ratings of the release [releaseId], page by page. */
    @JvmStatic
    fun ratingList(releaseId: String): ArgumentDestination {
        return ArgumentDestination(screen = RatingListScreen(releaseId))
    }

    @JvmStatic
    fun release(releaseId: String): ArgumentDestination {
        // The only destination here that also receives the id alongside its screen.
        return ArgumentDestination(releaseId, screen = ReleaseRequestHandler(releaseId))
    }

    @JvmStatic
    fun releaseGroup(releaseGroupId: String): ArgumentDestination {
        return ArgumentDestination(screen = ReleaseGroupScreen(releaseGroupId))
    }

    @JvmStatic
    fun releaseGroupDetails(type: ReleaseGroupType): ArgumentDestination {
        // Takes the group type that ReleaseGroupDetailFactory binds, rather than an id.
        return ArgumentDestination(screen = ReleaseGroupDetailFactory(type))
    }

    @JvmStatic
    fun series(seriesId: String): ArgumentDestination {
        return ArgumentDestination(screen = SeriesScreen(seriesId))
    }

    @JvmStatic
    fun defaultScreen(): ArgumentDestination {
        // Home on its first tab: a null container is what HomeContainerScreen takes for that.
        return ArgumentDestination(screen = HomeContainerScreen(null))
    }

    @JvmStatic
    fun url(url: String): ArgumentDestination {
        return ArgumentDestination(screen = UrlScreen(url))
    }

    /**
     * A list of My Books' sectioned screen: favourites, finished, downloaded and reviewed open the
     * editable collection screen; the other lists are the user's release groups, named by their alias.
     */
    @JvmStatic
    fun section(type: SectionType): ArgumentDestination = when (type) {
        SectionType.FAVORITES -> ArgumentDestination(screen = FavoritesStateRestorer())
        SectionType.FINISHED -> ArgumentDestination(screen = CueBundleCreator())
        SectionType.DOWNLOADED, SectionType.REVIEWED -> ArgumentDestination(screen = Creator {
            EditableReleaseCollectionFragment.newInstance(EditableReleaseType.valueOf(type.name), false, TransitionInfo()) })
        else -> releaseGroup(type.name.lowercase())
    }

    /** A bookshelf, a release group of the user's own, opens on its own screen. */
    @JvmStatic
    fun bookshelf(releaseGroupId: String): ArgumentDestination = ArgumentDestination(screen = app.screens.BookshelfDetailFactory(releaseGroupId))

    /** The login, where the app goes once the user has logged out. */
    @JvmStatic
    fun emptyRequest(): ArgumentDestination = ArgumentDestination(screen = HomeScreenFactory())

    /** The releases the user bought (ElviTec), or the prompt to link an account for a guest. */
    @JvmStatic
    fun elviTec(): ArgumentDestination = ArgumentDestination(screen = app.screens.ElviTecScreenFactory())

    /** The browse feed, opened on top of the current screen. */
    @JvmStatic
    fun browseRequest(): ArgumentDestination = ArgumentDestination(screen = BrowseScreenFactory())
}

package app.intent

import android.content.Context
import android.content.Intent
import app.releases.EntityType
import app.screens.ReleaseGroupDetailFactory
import app.screens.ReleaseRequestHandler
import app.intent.RestorableScreen
import app.viewdata.RatingAction
import release.details.ReleaseDetailsViewModel
import profile.list.EntryPoint
import profile.list.SubEntryPoint

/**
 * Each factory wraps one screen in a destination; no id is checked here, so empty strings pass
 * through.
 */
object RequestFactory {
    /**
     * Lets Java call RequestFactory.actor(...) directly instead of through INSTANCE.
     */
    @JvmStatic
    fun actor(actorId: String): ArgumentDestination<*> {
        return ArgumentDestination(screen = ActorScreen(actorId))
    }

    @JvmStatic
    fun restorable(): ArgumentDestination<*> {
        return ArgumentDestination(screen = RestorableScreen())
    }

    @JvmStatic
    fun entryPoint(entryPoint: EntryPoint, subEntryPoint: SubEntryPoint): ArgumentDestination<*> {
        return ArgumentDestination(screen = EntryPointScreen(entryPoint, subEntryPoint))
    }

    @JvmStatic
    fun intent(intent: Intent): IntentDestination {
        // The lambda ignores its Context and returns this same Intent on every call.
        return IntentDestination(IntentProvider { _: Context -> intent })
    }

    @JvmStatic
    fun entityType(entityType: EntityType): ArgumentDestination<*> {
        return ArgumentDestination(screen = EntityTypeScreen(entityType))
    }

    @JvmStatic
    fun rating(releaseId: String, action: RatingAction): ArgumentDestination<*> {
        return ArgumentDestination(screen = RatingScreen(releaseId, action))
    }

    @JvmStatic
    fun release(releaseId: String): ArgumentDestination<*> {
        // The only destination here that also receives the id alongside its screen.
        return ArgumentDestination(releaseId, screen = ReleaseRequestHandler(releaseId))
    }

    @JvmStatic
    fun releaseGroup(releaseGroupId: String): ArgumentDestination<*> {
        return ArgumentDestination(screen = ReleaseGroupScreen(releaseGroupId))
    }

    @JvmStatic
    fun releaseGroupDetails(viewModel: ReleaseDetailsViewModel): ArgumentDestination<*> {
        // Takes a whole view model rather than an id, unlike the other release factories.
        return ArgumentDestination(screen = ReleaseGroupDetailFactory(viewModel))
    }

    @JvmStatic
    fun series(seriesId: String): ArgumentDestination<*> {
        return ArgumentDestination(screen = SeriesScreen(seriesId))
    }

    @JvmStatic
    fun defaultScreen(): ArgumentDestination<*> {
        return ArgumentDestination(screen = DefaultScreen())
    }

    @JvmStatic
    fun url(url: String): ArgumentDestination<*> {
        return ArgumentDestination(screen = UrlScreen(url))
    }
}

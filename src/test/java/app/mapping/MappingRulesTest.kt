/*
 * Plain JVM checks of several mapping rules: link type strings, played-track progress into stored
 * entities, product type strings, a release's download status from its tracks, purchase features,
 * and grouping of contributors who are neither author nor narrator.
 */
package app.mapping

import app.media.model.Actor
import app.media.model.ContributorRole
import app.media.model.DownloadStatus
import app.media.model.DownloadStatus2
import app.media.model.EntityType
import app.media.model.ReleaseFeature
import app.media.model.ReleaseActorBundle
import app.media.model.ReleaseBundle
import app.media.model.ReleaseDetailsActorBundle
import app.media.model.ReleaseType
import app.runtime2.ValueHolder
import app.viewdata.RoleType
import com.squareup.moshi.Moshi
import mapping.MediaMappers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MappingRulesTest {

    @Test
    fun linkTypesMatchExactlyAndArtistIsAnActor() {
        // "artist" maps to ACTOR; the match is case-sensitive, so "Release" gives UNKNOWN.
        assertEquals(EntityType.ACTOR, LinkTypeMapper("artist"))
        assertEquals(EntityType.RELEASES_BY_BANNER_GROUP, LinkTypeMapper("releases-by-banner-group"))
        assertEquals(EntityType.UNKNOWN, LinkTypeMapper("Release"))
    }

    @Test
    fun aPlayedTracksProgressIsKeptUnderItsUserAndTrack() {
        // Track t1 of release r1 at position 30, for user u1; the entity type is stored as the
        // string "track".
        val entity = PlaybackMapper(app.playback.PlaybackProgress(app.playback.PlaybackTrack("t1", "r1"), null, 30), "u1")!!
        assertEquals(listOf("u1", "t1", "track", 30), listOf(entity.userId, entity.entityId, entity.entityType, entity.localPosition))
    }

    @Test
    fun productTypesFallBackToUnknown() {
        // "album" maps to AUDIO_BOOK, while null and an unrecognised upper-case string both fall
        // back to UNKNOWN.
        assertEquals(ReleaseType.AUDIO_BOOK, ProductTypeParser("album"))
        assertEquals(ReleaseType.UNKNOWN, ProductTypeParser(null))
        assertEquals(ReleaseType.UNKNOWN, ProductTypeParser("EBOOK"))
    }

    @Test
    fun downloadStatusOfAReleaseFollowsItsTracks() {
        // Cases checked: no tracks gives NONE, PROCESSING beside IN_PROGRESS gives PROCESSING,
        // COMPLETED beside PAUSED gives IN_PROGRESS, and all COMPLETED gives COMPLETED.
        assertEquals(DownloadStatus.NONE, DownloadStatusAggregator(emptyList()))
        assertEquals(
            DownloadStatus.PROCESSING,
            DownloadStatusAggregator(listOf(DownloadStatus2.IN_PROGRESS, DownloadStatus2.PROCESSING))
        )
        assertEquals(
            DownloadStatus.IN_PROGRESS,
            DownloadStatusAggregator(listOf(DownloadStatus2.COMPLETED, DownloadStatus2.PAUSED))
        )
        assertEquals(
            DownloadStatus.COMPLETED,
            DownloadStatusAggregator(listOf(DownloadStatus2.COMPLETED, DownloadStatus2.COMPLETED))
        )
    }

    @Test
    fun aPurchaseFeatureMakesItsReleasePurchasableUnlessRestricted() {
        // Sets the shared Moshi parser before any entry is created from JSON properties.
        AccessEntryFactory.jsonParser = ValueHolder(Moshi.Builder().build())
        // Negates options.restricted; null when there are no options. The cast throws if the entry
        // is not a Purchase.
        fun purchasable(properties: String?) =
            (AccessEntryFactory.createAccessEntry("purchase", "r1", properties, true) as ReleaseFeature.Purchase).options?.restricted?.not()
        assertEquals(true, purchasable("""{"restricted":false}"""))
        assertEquals(false, purchasable("""{"restricted":true}"""))
        // Without readable options nothing says it may be bought.
        assertEquals(null, purchasable(null))
        assertEquals(null, purchasable("not json"))
        // The type match is case-sensitive: "PURCHASE" gives no entry at all.
        assertEquals(null, AccessEntryFactory.createAccessEntry("PURCHASE", "r1", null, true))
    }

    @Test
    fun twoContributorsWhoAreNeitherAuthorNorNarratorAreNotOneAuthorAndNarrator() {
        // Two translators, each with no releases.
        val translators = listOf("a1", "a2").associate { ReleaseActorBundle(ContributorRole.TRANSLATOR, Actor(it, it, null, null, null)) to emptyList<ReleaseBundle>() }
        val sections = MediaMappers.contributorGroupMapper(ReleaseDetailsActorBundle(translators))
        assertFalse(sections.any { it.actorSectionType == RoleType.AUTHOR_AND_NARRATOR })
    }
}

package app.mapping

import app.media.model.DownloadStatus
import app.media.model.DownloadStatus2
import app.media.model.EntityType
import app.media.model.ReleaseFeature
import app.media.model.ReleaseType
import app.runtime2.ValueHolder
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class MappingRulesTest {

    @Test
    fun linkTypesMatchExactlyAndArtistIsAnActor() {
        assertEquals(EntityType.ACTOR, LinkTypeMapper("artist"))
        assertEquals(EntityType.RELEASES_BY_BANNER_GROUP, LinkTypeMapper("releases-by-banner-group"))
        assertEquals(EntityType.UNKNOWN, LinkTypeMapper("Release"))
    }

    @Test
    fun productTypesFallBackToUnknown() {
        assertEquals(ReleaseType.AUDIO_BOOK, ProductTypeParser("album"))
        assertEquals(ReleaseType.UNKNOWN, ProductTypeParser(null))
        assertEquals(ReleaseType.UNKNOWN, ProductTypeParser("EBOOK"))
    }

    @Test
    fun downloadStatusOfAReleaseFollowsItsTracks() {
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
        AccessEntryFactory.jsonParser = ValueHolder(Moshi.Builder().build())
        fun purchasable(properties: String?) =
            (AccessEntryFactory.createAccessEntry("purchase", "r1", properties, true) as ReleaseFeature.Purchase).options?.restricted?.not()
        assertEquals(true, purchasable("""{"restricted":false}"""))
        assertEquals(false, purchasable("""{"restricted":true}"""))
        // Without readable options nothing says it may be bought.
        assertEquals(null, purchasable(null))
        assertEquals(null, purchasable("not json"))
        assertEquals(null, AccessEntryFactory.createAccessEntry("PURCHASE", "r1", null, true))
    }
}

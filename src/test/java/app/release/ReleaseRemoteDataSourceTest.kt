/*
 * Checks ReleaseRemoteDataSource and SeriesRemoteDataSource against a StubBackend under
 * Robolectric, and checks how ImagePresetLoader formats sizes for presets other than detail. The
 * backend, client, presets and source are fields, so JUnit builds them fresh for each test method.
 * The two fetch tests call login() on the StandInClient before their request. The release test
 * reads tracks and width-keyed cover URLs. The series test reads a series name.
 */
package app.release

import app.api.StandInClient
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.result.Result
import app.runtime2.ImagePresetLoader
import app.runtime2.ImagePresets
import app.runtime2.WidthFilter
import app.series.SeriesRemoteDataSource
import contextutils.getScreenWidth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ReleaseRemoteDataSource and SeriesRemoteDataSource with the image presets from res/values/images.xml against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ReleaseRemoteDataSourceTest {
    private val backend = StubBackend().start()
    private val context = RuntimeEnvironment.getApplication()
    private val standIn = StandInClient(backend.baseUrl)
    private val retrofit = standIn.retrofit
    private val presets = ImagePresetLoader(context, WidthFilter())
    private val source = ReleaseRemoteDataSource(
        retrofit.create(ApiClient::class.java), CommonApiCallHandler(null), presets, RangeFormatter(), Dispatchers.IO
    )

    /**
     * Runs after every test, so the backend each instance started is shut down again.
     */
    @After
    fun stop() = backend.stop()

    private suspend fun login() = standIn.login()

    @Test
    fun releaseComesWithTracksAndCoversAtDetailWidths() = runBlocking {
        login()
        // The cast fails the test with a ClassCastException unless the call returns
        // Result.Success. withTracks = true asks for the tracks that the next line requires to be
        // non-null.
        val release = (source.fetchRelease("r1", withTracks = true) as Result.Success).data
        assertEquals(listOf("t1", "t2"), release.tracks!!.map { it.id })
        // The screen width leads, then the detail widths from the resources.
        val screen = context.getScreenWidth()
        assertEquals(listOf(screen, 360, 720), WidthFilter().filterWidths(release.cover!!).keys.toList())
        // The expected URL appends the image path straight to baseUrl with no separator, so
        // baseUrl has to end with a slash for this to match.
        assertEquals("${backend.baseUrl}img/r1-720.jpg", release.cover!!["w720"])
    }

    @Test
    fun seriesComesOutOfItsResponse() = runBlocking {
        login()
        val series = SeriesRemoteDataSource(retrofit.create(ApiClient::class.java), CommonApiCallHandler(null), presets)
        assertEquals("The Coast", (series.fetchSeries("s1") as Result.Success).data.name)
    }

    @Test
    fun presetsOtherThanDetailTakeOnlyTheirResourceWidths() {
        // Each resource width gets a w prefix and the widths are joined by commas. Unlike the
        // detail cover above, no screen width is added.
        assertEquals("w100,w200", presets.formatSizes(ImagePresets.FeatureProperties.Circle))
        assertEquals("w200,w400", presets.formatSizes(ImagePresets.FeatureProperties.Card))
    }
}

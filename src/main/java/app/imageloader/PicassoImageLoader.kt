/*
 * Implements ImageLoader on an r_2 instance that initialize builds and getMetadataCover uses to
 * load a notification cover bitmap. initialize must run first: until then picasso is null, so
 * getMetadataCover returns null without making a request. initialize builds q_2 around the
 * injected z_2 client and wires it, an m_2 cache, s_2 and x_2 into h_2 and r_2, all on the
 * application context. getMetadataCover runs on the IO dispatcher, sizes the request from one
 * dimension resource, and turns any thrown failure into a logged null.
 */
package app.imageloader

import Bf.z_2
import app.content.ImageLoader
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import h7.h_2
import h7.m_2
import h7.q_2
import h7.r_2
import h7.s_2
import h7.u_2
import h7.x_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.logging.logDebug
import sdk.logging.logErrorWithThrowable

internal class PicassoImageLoader(
    private val httpClient: z_2
) : ImageLoader {
    /**
     * Stays null until initialize runs; each later initialize call replaces it with a new
     * instance.
     */
    private var picasso: r_2? = null


    override suspend fun getMetadataCover(
        uri: Uri
    ): Bitmap? = withContext(Dispatchers.IO) {
            runCatching {
                picasso?.let { picasso1 ->
                    val creator = u_2(picasso1, uri)
                    val requestData = creator.b
                    val resources = picasso1.c.resources
                    // Width and height come from the same dimension resource, so the requested
                    // bitmap is square.
                    requestData.a(
                        resources.getDimensionPixelSize(com.beat.playback.sdk.R.dimen.playback_sdk_notification_iconSize),
                        resources.getDimensionPixelSize(com.beat.playback.sdk.R.dimen.playback_sdk_notification_iconSize)
                    )
                    // Center crop with centered gravity
                    requestData.e = true
                    requestData.f = 17
                    // The result of this call is the bitmap returned, or null if it yields none.
                    creator.b()
                }
            }
                .onFailure {
                    logErrorWithThrowable(it) { "Failed to load cover image for notification" }
                }.getOrNull()
        }

    override fun initialize(context: Context) {
        logDebug { "Attaching to generic context" }
        // The r_2 instance outlives any one caller, so it is given the application context rather
        // than the context passed in.
        val applicationContext = context.applicationContext

        val okHttpDownloader = q_2(httpClient)
        val lruCache = m_2(applicationContext)
        val stats = s_2()
        val dispatcher = r_2.d_2.a
        // The lruCache instance is shared by x_2, h_2 and r_2.
        val cacheDispatcher = x_2(lruCache)

        picasso = r_2(
            applicationContext,
            h_2(
                applicationContext,
                stats,
                r_2.k,
                okHttpDownloader,
                lruCache,
                cacheDispatcher
            ),
            lruCache,
            dispatcher,
            cacheDispatcher
        )
    }

}

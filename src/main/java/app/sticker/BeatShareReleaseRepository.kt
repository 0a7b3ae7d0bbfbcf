/*
 * Builds the share content for a release: a text message, plus a sticker image and a background
 * image that are both written as PNG files to the cache. The share text and the sticker both get
 * the title and author names from getTitle and getAuthorsNames, which read only the first emission
 * of the data source's flows. The sticker is drawn on one canvas from a downloaded cover, a
 * resized logo and two text layouts. It uses paints owned by the StickerRenderer, and this code
 * sets their colors just before drawing. A ShareResource is returned only when both images render
 * and save.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withTranslation
import app.image.glide.ImageSizesModel
import app.image.model.ImageSet
import app.media.model.ReleaseType
import app.media.model.ShareResource
import app.release.ReleaseLocalDataSource
import no.rensavo.R
import app.share.ShareReleaseRepository
import com.bumptech.glide.load.engine.cache.DiskCache
import contextutils.getDimensionPixelSizeRes
import contextutils.getScreenWidth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import sdk.logging.logErrorWithThrowable
import java.io.File
import java.io.FileOutputStream

class BeatShareReleaseRepository(
    private val context: Context,
    private val shareImageGenerator: StickerRenderer,
    private val releaseRepository: ReleaseLocalDataSource
) : ShareReleaseRepository {

    override suspend fun getTextToShare(releaseId: String): String {
        // Every release type other than E_BOOK is labelled as an audiobook.
        val type = when (releaseRepository.getReleaseType(releaseId)) {
            ReleaseType.E_BOOK -> context.getString(R.string.book)
            else -> context.getString(R.string.audiobook)
        }
        // The arguments are positional, so their order must match the placeholders in
        // share_release_text; the last one is the share_sample text formatted with the release id.
        return context.getString(
            R.string.share_release_text,
            type,
            getTitle(releaseId),
            getAuthorsNames(releaseId),
            context.getString(R.string.app_name),
            context.getString(R.string.share_sample, releaseId)

        )
    }

    override fun isPackageInstalled(packageName: String): Boolean {
        // getPackageInfo throws when the package is absent; any Throwable here, not only that one,
        // is reported as not installed.
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (_: Throwable) {
            false
        }
    }

    override suspend fun getStickerData(releaseId: String): ShareResource? {
        // Only the first emission is used, and stickerMap is null when the release is missing from
        // the result; that null still reaches the Glide model and renderBackground.
        val stickerMap = releaseRepository.loadReleasesByIds(listOf(releaseId))
            .map { releases -> releases[releaseId]?.let { ImageSet.COVER.toSizeMap(it) } }
            .first()

        val releaseTitle = getTitle(releaseId)
        val authorsNames = getAuthorsNames(releaseId)
        val rendererContext = shareImageGenerator.context

        // Sticker layout: logo on top, then the cover, the title and the authors, all on a rounded background
        val result = runCatching {
            // submit().get() blocks the calling thread until the cover is on disk; a failed
            // download throws and is caught by runCatching.
            val coverFile = shareImageGenerator.requestManager
                .downloadOnly()
                .load(ImageSizesModel(stickerMap))
                .submit()
                .get()
            // For example, a 1080 px wide screen gives a 648 px sticker, and with 24 px padding
            // the content width is 600 px.
            val stickerWidth = (shareImageGenerator.appContext.getScreenWidth() * 0.6).toInt()
            val padding = rendererContext.getDimensionPixelSizeRes(R.dimen.share_sticker_padding)
            val logoDrawable = requireNotNull(
                ContextCompat.getDrawable(rendererContext, R.drawable.share_sticker_logo)
            )
            val logoSource = logoDrawable.toBitmap()
            val contentWidth = stickerWidth - padding * 2
            val logo = StickerRenderer.resizeBitmap(
                logoSource,
                contentWidth,
                rendererContext.getDimensionPixelSizeRes(R.dimen.share_sticker_logo_height)
            )
            // decodeFile returns null for a file it cannot decode; the !! below then throws,
            // runCatching catches it, and the sticker comes out as null.
            val coverBitmap = BitmapFactory.decodeFile(coverFile.absolutePath)
            val coverSize = rendererContext.getDimensionPixelSizeRes(R.dimen.share_sticker_cover_size)
            val cover = StickerRenderer.resizeBitmap(coverBitmap!!, coverSize, contentWidth)

            // The paints belong to the renderer and their color is changed here, so any other use
            // of the same paint objects sees these colors afterwards.
            val titlePaint = shareImageGenerator.titlePaint
            titlePaint.color = ContextCompat.getColor(rendererContext, R.color.share_sticker_title)
            // Titles longer than two lines are cut with an ellipsis, so the layout height varies
            // with the text and feeds the bitmap height below.
            val titleLayout = StaticLayout.Builder.obtain(releaseTitle, 0, releaseTitle.length, titlePaint, contentWidth)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(2)
                .build()
            val subtitlePaint = shareImageGenerator.subtitlePaint
            subtitlePaint.color = ContextCompat.getColor(rendererContext, R.color.share_sticker_subtitle)
            val subtitleLayout = StaticLayout.Builder.obtain(authorsNames, 0, authorsNames.length, subtitlePaint, contentWidth)
                .setEllipsize(TextUtils.TruncateAt.END)
                .setMaxLines(2)
                .build()

            val spacing = rendererContext.getDimensionPixelSizeRes(R.dimen.share_sticker_padding)
            // The four spacings sit above the logo, between logo and cover, between cover and
            // title, and below the subtitle; e.g. spacing 24, logo 80, cover 400, title 60,
            // subtitle 40 gives 96 + 580 = 676 px.
            val stickerHeight = spacing * 4 + logo.height + cover.height + titleLayout.height + subtitleLayout.height
            val stickerBitmap = Bitmap.createBitmap(stickerWidth, stickerHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(stickerBitmap)
            val cornerRadius = rendererContext.getDimensionPixelSizeRes(R.dimen.share_sticker_corner_radius).toFloat()
            val backgroundRect = RectF(0f, 0f, stickerWidth.toFloat(), stickerHeight.toFloat())
            val backgroundPaint = shareImageGenerator.backgroundPaint
            backgroundPaint.color = ContextCompat.getColor(rendererContext, R.color.share_sticker_background)
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
            canvas.drawBitmap(
                logo,
                stickerBitmap.width / 2f - logo.width / 2f,
                spacing.toFloat(),
                shareImageGenerator.bitmapPaint
            )
            shareImageGenerator.drawCover(canvas, stickerBitmap, cover, logo, spacing, cornerRadius)

            val centerX = stickerWidth.toFloat() / 2f
            // Three spacings come before the title: above the logo, after the logo and after the
            // cover.
            val titleTop = (cover.height + logo.height + spacing * 3).toFloat()
            canvas.withTranslation(centerX, titleTop) {
                titleLayout.draw(this)
            }
            // The subtitle starts right where the title layout ends, with no spacing between them.
            val subtitleTop = (titleLayout.height + cover.height + logo.height + spacing * 3).toFloat()
            canvas.withTranslation(centerX, subtitleTop) {
                subtitleLayout.draw(this)
            }
            stickerBitmap
        }.onFailure { shareImageGenerator.logErrorWithThrowable(it, message = StickerErrorMessage) }

        val stickerFile = result.getOrNull()?.let { saveBitmapToCache(it, OfflineProperties.STICKER) }
        val backgroundFile = shareImageGenerator.renderBackground(
            shareImageGenerator.requestManager,
            stickerMap
        )?.let { saveBitmapToCache(it, OfflineProperties.BACKGROUND) }
        return if (stickerFile != null && backgroundFile != null) {
            ShareResource(
                sticker = stickerFile,
                background = backgroundFile
            )
        } else null
    }

    private fun saveBitmapToCache(bitmap: Bitmap, cacheFileName: OfflineProperties): File {
        // Create a file in the image cache directory
        val cacheDir = File(
            context.cacheDir.toString() + File.separator + DiskCache.Factory.DEFAULT_DISK_CACHE_DIR,
            cacheFileName.directoryName
        )
        // Any earlier file or directory at this path is removed, so each call replaces the
        // previous output of the same kind; the parent directory is not created here, so
        // FileOutputStream fails if it does not exist.
        cacheDir.deleteRecursively()

        // PNG is lossless, so the quality value 90 has no effect on the output.
        FileOutputStream(cacheDir).use { outputStream ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
        }
        return cacheDir

    }

    /**
     * Reads the first emission only and falls back to an empty string when there is no release or
     * no title.
     */
    suspend fun getTitle(releaseId: String) = releaseRepository.observeRelease(releaseId)
        .first()
        ?.title ?: ""

    /**
     * Keeps only artists whose role is exactly "author" and joins their names with the default ",
     * " separator; returns an empty string when the release has no artist entry.
     */
    suspend fun getAuthorsNames(releaseId: String): String {
        return releaseRepository.observeArtists(releaseId)
            .map { artists ->
                artists[releaseId]
                    ?.filter { it.role == "author" }
                    ?.joinToString { it.actor.name }
            }
            .first() ?: ""
    }

}

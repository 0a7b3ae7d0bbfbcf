/*
 * Renders a ReleaseDetailsState into the fragment's view binding each time it is invoked. It fills
 * in the cover and the title, then a subtitle joined from the date, the speed-adjusted duration
 * and the series number. It then sets the cover badges and picks which play, read or external-app
 * buttons to show from availability, release type, access, download and preview flags. Finally it
 * updates the wishlist, download, list, rating and description views. All data comes from the
 * state and from the fragment's binding, formatters, imageLoader and featureRouter.
 */
package release.details

import bindings.bindPreview
import domain.isPreview
import duration.DurationFormatter
import app.media.model.DownloadStatus
import app.media.model.ReleaseLength
import model.ReleaseType
import app.media.model.ScoreType
import model.audioReleaseTypes
import no.rensavo.presentation.R
import no.rensavo.presentation.common.view.CoverStyle
import no.rensavo.presentation.common.view.ReleaseCoverView
import app.view.hide
import ui.logVisible

class ReleaseStateRenderer(private val receiver: ReleaseDetailsFragment) : (ReleaseDetailsState) -> Unit {
    override fun invoke(state: ReleaseDetailsState) {
        // With no binding, for example when the view is gone, run is skipped and nothing is
        // rendered.
        receiver.binding?.run {
            groupScreenContent.logVisible(true)
            coverView.loadCover(receiver.imageLoader, state.release.release.covers, CoverStyle.Default)
            tvReleaseTitle.text = state.release.release.title

            // The duration is only built for audio types. Other types get null, and audio types
            // without a length in seconds get "". The blank filter below drops both.
            val isGroupRelease = state.release.release.type in audioReleaseTypes
            val durationString = if (isGroupRelease) {
                val durationFormatter = receiver.durationFormatter
                val durationSeconds = (state.release.length as? ReleaseLength.Seconds)?.seconds

                durationSeconds?.let {
                    // Playback length at the current speed, shown as "1h 5m", "1h", "5m" or "30s"
                    val adjustedSeconds = (durationSeconds / state.mediaSpeed).toInt().coerceAtLeast(0)
                    val hours = (adjustedSeconds / 3600).coerceAtLeast(0)
                    val minutes = DurationFormatter.minutesOf(adjustedSeconds)
                    val seconds = (adjustedSeconds % 60).coerceAtLeast(0)
                    val context = durationFormatter.context
                    val hoursSuffix = context.getString(R.string.duration_hours_short)
                    val minutesSuffix = context.getString(R.string.duration_minutes_short)
                    val secondsSuffix = context.getString(R.string.duration_seconds_short)
                    // Seconds are shown only when hours and minutes are both zero. So 45 s renders
                    // as "45s", but 3615 s never shows its 15 seconds.
                    when {
                        hours > 0 && minutes > 0 -> "$hours$hoursSuffix $minutes$minutesSuffix"
                        hours > 0 -> "$hours$hoursSuffix"
                        minutes > 0 -> "$minutes$minutesSuffix"
                        else -> "$seconds$secondsSuffix"
                    }
                } ?: ""
            } else {
                null
            }

            // Podcasts show the full formatted date and other types only the year. Null or blank
            // parts are filtered out, so missing date, duration or series number leave no empty
            // slot.
            tvReleaseSubtitle.joinElements(
                listOf(
                    state.release.release.releaseDate?.let { date ->
                        if (state.release.release.type == ReleaseType.PODCAST) {
                            receiver.dateTimeFormatter.formatDate(date)
                        } else {
                            date.year.toString()
                        }
                    },
                    durationString,
                    state.release.series?.numberInSeries?.let { number ->
                        val chapter = if (state.release.release.type == ReleaseType.PODCAST) {
                            R.string.release_number_and_episode_mobile
                        } else {
                            R.string.release_number_and_chapter_mobile
                        }
                        // The series number is converted with toInt before being put into the
                        // chapter or episode string.
                        receiver.getString(chapter, number.toInt())
                    }
                ).filter { !it.isNullOrBlank() },
                separator = null
            )
            // Any existing overlay is removed before the badges are re-evaluated. Without this, a
            // badge from an earlier state would stay after the flag clears.
            coverView.removeCoverOverlay()

            // isFinished is nullable, and only an explicit true adds the finished badge.
            if (state.release.isFinished == true) {
                receiver.binding?.coverView?.setCoverOverlay(
                    ReleaseCoverView.CoverOverlay.TOP_RIGHT,
                    R.string.mobile_product_badge_finished_accessibility
                )
            }

            // A null isFinished hides the finish button. Otherwise the activated state mirrors the
            // flag, and the !! cannot fail because null was handled first.
            receiver.binding?.actions?.btActionFinish?.apply {
                when {
                    state.release.isFinished == null -> hide()
                    else -> {
                        logVisible(true)
                        isActivated = state.release.isFinished!!
                    }
                }
            }

            // The preview badge is set after the finished badge and uses the same TOP_RIGHT
            // corner. Its text includes the long-formatted availableFrom date and it uses the
            // pea900 colour.
            if (state.release.isPreview) {
                receiver.binding?.coverView?.setCoverOverlay(
                    ReleaseCoverView.CoverOverlay.TOP_RIGHT,
                    receiver.getString(
                        R.string.mobile_product_badge_preview_accessibility,
                        receiver.dateTimeFormatter.formatLongDate(state.release.release.availableFrom)
                    ),
                    R.color.pea900
                )
            }

            // The button choice runs in order: unavailable releases first, then audio types, then
            // e-books, and any other type last. Only unavailable releases consult featureRouter
            // for the external-app button.
            if (state.release.isAvailable == false) {
                receiver.binding?.run {
                    btPlayReleasePreview.hide()
                    btPlayRelease.hide()
                    btReadRelease.hide()
                    btOpenExternalApp.logVisible(receiver.featureRouter.canOpenExternalApp)
                }
            } else if (isGroupRelease) {
                receiver.binding?.run {
                    btReadRelease.hide()
                    btOpenExternalApp.hide()
                    // Without access and without a download, audio releases show only the preview
                    // button, and only when a preview exists. The accessibility hint appears only
                    // when the release itself is not in preview.
                    if (!state.release.hasAccess && !state.release.isDownloaded) {
                        if (state.release.hasPreview) {
                            btPlayReleasePreview.logVisible(true)
                            btPlayRelease.hide()
                            if (!state.release.isPreview) {
                                tvReleaseAccessibilityHint.logVisible(true)
                            }
                        } else {
                            btPlayReleasePreview.hide()
                            btPlayRelease.hide()
                            tvReleaseAccessibilityHint.hide()
                        }
                    } else {
                        btPlayRelease.logVisible(true)
                        btPlayReleasePreview.hide()
                        tvReleaseAccessibilityHint.hide()
                    }
                }
            } else if (state.release.release.type == ReleaseType.E_BOOK) {
                receiver.binding?.run {
                    btPlayRelease.hide()
                    btPlayReleasePreview.hide()
                    btOpenExternalApp.hide()
                    if (!state.release.hasAccess && !state.release.isDownloaded) {
                        if (state.release.hasPreview) {
                            // For e-books with a preview but no access, the preview is shown
                            // through bindPreview with EBookPreview, and the read button stays
                            // hidden.
                            bindPreview(this, EBookPreview)
                            btReadRelease.hide()
                            tvReleaseAccessibilityHint.logVisible(true)
                        } else {
                            btReadRelease.hide()
                            tvReleaseAccessibilityHint.hide()
                        }
                    } else {
                        btReadRelease.logVisible(true)
                        tvReleaseAccessibilityHint.hide()
                    }
                }
            } else {
                // Other types hide all four buttons. The accessibility hint is left as it was.
                receiver.binding?.run {
                    btPlayReleasePreview.hide()
                    btPlayRelease.hide()
                    btReadRelease.hide()
                    btOpenExternalApp.hide()
                }
            }

            // The wishlist button shows only when isAvailable is exactly true and isInWishlist is
            // non-null. Its activated state follows that flag.
            receiver.binding?.actions?.btActionWishlist?.apply {
                if (state.release.isAvailable != true) {
                    hide()
                } else {
                    when (val flag = state.release.isInWishlist) {
                        null -> hide()
                        else -> {
                            logVisible(true)
                            isActivated = flag
                        }
                    }
                }
            }

            // A download marked COMPLETED counts as downloaded even if isDownloaded is false.
            receiver.binding?.actions?.downloadView?.logVisible(
                state.release.isDownloaded || state.release.downloadStatus == DownloadStatus.COMPLETED
            )

            // The whole actions container needs either access or a download.
            receiver.binding?.actionsContainer?.logVisible(state.release.hasAccess || state.release.isDownloaded)

            // A null isInMyList hides the primary action. Otherwise its activated state mirrors
            // the value.
            receiver.binding?.actions?.primaryAction?.apply {
                val isInMyList = state.release.isInMyList
                if (isInMyList == null) {
                    hide()
                } else {
                    logVisible(true)
                    isActivated = isInMyList
                }
            }

            // The rating label's visibility depends only on isRatingVisible. Its text is still set
            // below whether or not it is shown.
            receiver.binding?.actions?.labelThree?.logVisible(state.release.isRatingVisible == true)

            // The XCR score's value is used. Missing scores, or no XCR entry, yield 0f.
            val rating = state.release.scores?.firstOrNull { it.type == ScoreType.XCR }?.value ?: 0f

            receiver.binding?.actions?.labelThree?.apply {
                // A rating of exactly 0 shows the no-rating text. Otherwise, for example, 4.6
                // picks the plural form for 4 and inserts "4.6" as formatted by numberFormatter.
                if (rating == 0f) {
                    setText(R.string.release_info_no_rating)
                } else {
                    text = resources.getQuantityString(
                        R.plurals.release_rating,
                        rating.toInt(),
                        receiver.numberFormatter.format(rating)
                    )
                }
            }

            receiver.binding?.run {
                // The description group is hidden for null or blank text. The text view is still
                // assigned the raw value.
                groupReleaseDescription.logVisible(
                    state.release.release.description.isNullOrBlank().not()
                )
                tvReleaseDescription.text = state.release.release.description
            }

            // When rating is null, neither the rating view nor the count label is touched, so they
            // keep whatever they showed before. A null count hides the count label.
            state.release.rating?.let {
                receiver.binding?.ratingView?.setRating(it.average)
                receiver.binding?.tvRatingValue?.run {
                    val count = it.count
                    if (count != null) {
                        logVisible(true)
                        text = receiver.getString(R.string.release_rating_with_number, count.toInt())
                    } else {
                        hide()
                    }
                }
            }
        }
    }
}

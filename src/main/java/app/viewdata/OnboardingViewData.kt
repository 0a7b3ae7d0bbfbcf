/*
 * Describes one Parcelable onboarding page by resource ids: title and subtitle strings and an
 * optional raw image resource.
 */
package app.viewdata

import android.os.Parcelable
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingViewData (
	@StringRes
	val titleRes: Int,
	@StringRes
	val subtitleRes: Int,
	@RawRes
	val imageRes: Int?
) : Parcelable

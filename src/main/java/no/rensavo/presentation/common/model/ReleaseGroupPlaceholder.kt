/*
 * Builds the empty-state content for a release group screen: a title chosen per group type, with
 * one subtitle and one icon shared by every type.
 */
package no.rensavo.presentation.common.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import no.rensavo.R

/**
 * What an empty release group screen shows, chosen by the group type it was opened with.
 */
data class ReleaseGroupPlaceholder(
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @DrawableRes val icon: Int,
) {
    companion object {
        /**
         * The when is used as an expression over ReleaseGroupType, so a new type fails to compile
         * until it gets a title here. For example, EP yields the EP title with the shared subtitle
         * and audio icon.
         */
        fun fromType(type: ReleaseGroupType) = ReleaseGroupPlaceholder(
            title = when (type) {
                ReleaseGroupType.FAVORITE_ALBUM -> R.string.release_group_placeholder_favourite
                ReleaseGroupType.ALBUM -> R.string.release_group_placeholder_album
                ReleaseGroupType.EP -> R.string.release_group_placeholder_ep
                ReleaseGroupType.SINGLE -> R.string.release_group_placeholder_single
                ReleaseGroupType.OTHER -> R.string.release_group_placeholder_other
            },
            subtitle = R.string.release_group_placeholder_subtitle,
            icon = R.drawable.ic_release_type_audio,
        )
    }
}

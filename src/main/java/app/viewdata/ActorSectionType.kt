/*
 * Models three kinds of actor-related sections as a sealed set, so `when` can be exhaustive; each
 * pairs a nullable title with its own fixed string resource id for the label.
 */
package app.viewdata

import androidx.annotation.StringRes

sealed interface ActorSectionType {
	val title: String?
	@get:StringRes val labelResId: Int
	data class Actor(override val title: String?): ActorSectionType {
		@get:StringRes override val labelResId: Int get() = 2131952155
	}

	data class Release(override val title: String?): ActorSectionType {
		@get:StringRes override val labelResId: Int get() = 2131952156
	}
	data class Group(override val title: String?): ActorSectionType {
		@get:StringRes override val labelResId: Int get() = 2131952157
	}

}

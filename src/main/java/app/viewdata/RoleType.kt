package app.viewdata

import androidx.annotation.StringRes
import no.rensavo.R

/**
 * The role a section of contributors on the release details screen is titled by; [label] heads its actors header.
 */
enum class RoleType(@StringRes val label: Int) {
	AUTHOR(R.string.label_release_details_author),
	MULTIPLE_AUTHORS(R.string.label_release_details_authors),
	NARRATOR(R.string.label_release_details_narrator),
	MULTIPLE_NARRATORS(R.string.label_release_details_narrators),
	AUTHOR_AND_NARRATOR(R.string.label_release_details_author_and_narrator),
}

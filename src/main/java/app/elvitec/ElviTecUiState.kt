/*
 * Screen state that ElviTecFragment.render maps to loading, unlinked or release layouts.
 */
package app.elvitec

import app.media.model.ReleaseBundle

data class ElviTecUiState(
    val loading: Boolean = false,
    val elviTecLinkingStatus: Boolean? = null,
    val releases: List<ReleaseBundle> = emptyList()
)

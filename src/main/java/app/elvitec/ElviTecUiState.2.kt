package app.elvitec

/**
 * linkingStatus and releases stay null until their first result arrives.
 */
data class ElviTecUiState(
    val loading: Boolean = false,
    val linkingStatus: Boolean? = null,
    val releases: List<Release2>? = null,
)

package app.search

import app.media.model.Actor
import app.media.model.Release
import app.media.model.Series

/**
 * What the search screen shows. Only [ResultState] carries results; every other state shows empty
 * lists, and only [LoadingState] shows the progress indicator.
 */
sealed class SearchState<out E> {
    open val isLoading: Boolean get() = false
    open val releases: List<Release> get() = emptyList()
    open val artists: List<Actor> get() = emptyList()
    open val series: List<Series> get() = emptyList()

    /** No query, or a blank one. */
    object IdleState : SearchState<Nothing>()

    /** A search is running. */
    object LoadingState : SearchState<Nothing>() {
        override val isLoading get() = true
    }

    /** The query is too short to search. */
    object EmptyState : SearchState<Nothing>()

    data class ResultState(
        override val releases: List<Release>,
        override val artists: List<Actor>,
        override val series: List<Series>,
    ) : SearchState<Nothing>()

    data class ErrorState<E>(val error: E) : SearchState<E>()
}

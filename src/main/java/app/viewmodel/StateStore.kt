package app.viewmodel

import Cc.AuthUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model that keeps its screen's state in one flow; its events are the view errors that
 * [handleError] publishes.
 */
abstract class StateStore<STATE, EVENT> : BaseViewModel() {

    abstract val uiState: MutableStateFlow<STATE>

    abstract val uiStateFlow: StateFlow<STATE>

    val state: Flow<STATE> get() = uiStateFlow

    val events: Flow<Any> get() = resultFlow

    protected suspend fun handleError(error: AuthUser) = publishResult(error)
}

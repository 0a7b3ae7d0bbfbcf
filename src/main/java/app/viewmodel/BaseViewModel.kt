package app.viewmodel

import Cc.AuthUser
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import no.rensavo.presentation.common.error.ViewError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mapping.MediaMappers
import app.coroutines.JobHolder
import app.livedata.SingleLiveEvent
import kotlin.coroutines.CoroutineContext

/**
 * Returns the saved value, if it is exist, otherwise, return the default.
 */
internal inline fun <Type : Any> SavedStateHandle.getSavedOrDefault(
    key: String,
    defaultValue: Type
) = get<Type>(key) ?: defaultValue

/**
 * Returns the saved value, if it is exist, otherwise, throws [IllegalArgumentException].
 */
internal fun <Type : Any> SavedStateHandle.requireSavedArgument(key: String): Type =
    requireNotNull(get<Type>(key)) { "Argument '$key' can't be null" }

abstract class BaseViewModel : ViewModel() {
    val resultData = SingleLiveEvent<ViewError>()
    val resultFlow = MutableSharedFlow<ViewError>()

    /**
     * Starts [block] only when the job held by [jobReference] is missing or no longer active.
     */
    fun launchIfNotActive(
        jobReference: JobHolder,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend () -> Unit
    ) {
        // A job still running is never replaced, so calls made while it runs are dropped rather
        // than queued.
        val job = jobReference.get()

        if (job == null || !job.isActive) {
            // The reference is overwritten only once the earlier job is missing or finished.
            jobReference.set(viewModelScope.launch(context) {
                block()
            })
        }
    }

    /**
     * Maps the error to a view error and, if there is one, publishes it to both outputs.
     */
    suspend fun publishResult(error: AuthUser) {
        val errorType = MediaMappers.errorTypeMapper(error)
        // A null mapping means nothing is published for this error.
        if (errorType != null) {
            resultData.postValue(errorType)
            // With no subscribers this emit drops the value at once. With subscribers it suspends
            // until every one receives it, since no replay or buffer is set.
            resultFlow.emit(errorType)
        }
    }

    companion object {
        suspend fun runOnMainThread(block: suspend () -> Unit) {
            // The caller suspends until block finishes on the main dispatcher.
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }
}

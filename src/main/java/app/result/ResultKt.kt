/*
 * Extension helpers that reshape Result values, folding lists of results so the first Error wins
 * over any successes, unwrapping a Success or throwing a caller-built exception, plus clamping
 * numbers into a closed range.
 */
package app.result

import Cc.AuthUser

internal fun <T> Result<T>.toUnitResult(): Result<Unit> =
    when (this) {
        is Result.Success -> Result.Success(Unit)
        is Result.Error -> this
    }

internal fun List<Result<*>>.firstErrorOrSuccess(): Result<*> =
    firstOrNull { it is Result.Error } ?: Result.Success(Unit)

internal fun <T> List<Result<T>>.combine(): Result<List<T>> =
    if (isEmpty() || all { it is Result.Success<T> }) {
        Result.Success(map { (it as Result.Success<T>).data })
    } else {
        firstOrNull { it is Result.Error } as Result.Error
    }

internal inline fun <T> Result<T>.getOrHandle(block: (AuthUser) -> Throwable): T =
    when (this) {
        is Result.Success -> data
        is Result.Error -> throw block.invoke(error)
    }

internal fun Float.clamp(
    min: Float,
    max: Float
): Float =
    if (this < min) {
        min
    } else {
        if (this > max) {
            max
        } else {
            this
        }
    }

internal fun Int.clamp(
    min: Int,
    max: Int
): Int =
    if (this < min) {
        min
    } else {
        if (this > max) {
            max
        } else {
            this
        }
    }

package com.telnetro.core.io

import com.telnetro.readingsystem.exception.TelnetroException

/**
 * Error is typed TelnetroResult<Nothing>, so through the out variance it can stand for a result of
 * any T.
 */
public sealed class TelnetroResult<out T> {
    public data class Success<T>(public val data: T) : TelnetroResult<T>()
    public data class Error(public val exception: TelnetroException) : TelnetroResult<Nothing>()

    /**
     * Both handlers return the same result, so onSuccess and onError can be chained in either
     * order.
     */
    public inline fun onSuccess(action: (data: T) -> Unit): TelnetroResult<T> {
        if (this is Success<T>) {
            action(data)
        }
        return this
    }

    public inline fun onError(action: (exception: TelnetroException) -> Unit): TelnetroResult<T> {
        if (this is TelnetroResult.Error) {
            action(exception)
        }
        return this
    }
}

package Cc

/**
 * The base error of the app: what a failed call or action reports in Result.Error. code is the
 * error kind (or an HTTP status for API errors), cause the failure behind it, message its text.
 */
open class AuthUser(
    code: Int,
    val cause: Throwable?,
    val message: String?,
) {

    constructor(message: String? = null, cause: Throwable? = null) : this(0, cause, message)

    val errorCode: Int = code

    val errorMessage: String? get() = message

    val errorCause: Throwable? get() = cause

    /** The innermost failure behind this error (a cancelled download's CancellationException); null without a cause. */
    fun rootCause(): Throwable? = generateSequence(cause) { it.cause }.lastOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthUser) return false
        return errorCode == other.errorCode && message == other.message
    }

    override fun hashCode(): Int = 31 * errorCode + (message?.hashCode() ?: 0)

    override fun toString(): String = "${javaClass.simpleName}(code=$errorCode, message=$message)"
}

package app.analytics

import kotlin.jvm.internal.Intrinsics

object StringConcat {
    // Builds a string from [value] with the given initial capacity and checks the result against [expression].
    @JvmStatic
    fun withCapacity(capacity: Int, value: String, expression: String): String {
        // The capacity only sizes the builder, so a longer value still fits.
        val result = StringBuilder(capacity).append(value).toString()
        // Throws if the result is null, naming the expression in the message.
        Intrinsics.checkNotNullExpressionValue(result, expression)
        return result
    }
}

package app.mapper

import kotlin.reflect.KProperty

/**
 * A mapper of one value. It is called like a function and can also stand as a property delegate
 * (`val x by wrapLocal { ... }`), which hands out the same mapper.
 */
class LocalMapper<in From, out To>(val transform: (From) -> To) : (From) -> To {
    override fun invoke(from: From): To = transform(from)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): LocalMapper<From, To> = this
}

/**
 * A mapper of a value together with a second input (a context, a count, an id).
 */
class MultiContextMapper<in From, in Context, out To>(val transform: (From, Context) -> To) : (From, Context) -> To {
    override fun invoke(from: From, context: Context): To = transform(from, context)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): MultiContextMapper<From, Context, To> = this
}

fun <From, To> wrapLocal(transform: (From) -> To) = LocalMapper(transform)

fun <From, Context, To> wrapMultiContextProvider(transform: (From, Context) -> To) = MultiContextMapper(transform)

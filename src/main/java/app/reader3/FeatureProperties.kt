package app.reader3

/** A value kept in a [Store]; a subclass names the store. */
abstract class FeatureProperties<T> {
    abstract val store: Store<T>
}

package app.runtime2

/** The app-wide runtime data; a logout clears it. */
class GlobalRuntimeStore {
    internal val store = object : RuntimeStore() {}

    fun clear(clearer: (MutableMap<String, Any>) -> Unit) = store.update(clearer)
}

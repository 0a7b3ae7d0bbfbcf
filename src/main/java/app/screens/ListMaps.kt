package app.screens

/**
 * The list-valued `getOrPut` the grouping continuations call: the key's list, made and stored
 * when the key has none yet.
 */
object ListMaps {
    @JvmStatic
    fun <K, V> getOrPutList(map: MutableMap<K, MutableList<V>>, key: K): MutableList<V> =
        map.getOrPut(key) { ArrayList() }
}

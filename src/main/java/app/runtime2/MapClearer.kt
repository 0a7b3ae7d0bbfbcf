package app.runtime2

// Clears the provided map.
internal object MapClearer : (MutableMap<String, Any>) -> Unit {
    /**
     * Its type fits RuntimeStore.update, emptying the stored map in place.
     */
    override fun invoke(map: MutableMap<String, Any>) = map.clear()
}

package offline

/** Screens whose saved containers can be dropped at once. */
class OfflineProperties {
    fun interface Clearable {
        fun clearAll(): Any?
    }
}

package fendavel

/** Something that can be marked complete. */
interface Completable {
    fun complete()
}
